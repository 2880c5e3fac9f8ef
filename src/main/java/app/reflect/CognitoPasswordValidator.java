/*
 * Runs the validatePassword check of the rules validator class through reflection and returns its
 * boolean result. The first call resolves the target class and a method taking a Context and two
 * TextInputLayout values with a primitive boolean return. It caches both in static fields, and
 * later calls reuse them. Any exception from the check reaches the caller unwrapped, and checked
 * ones escape through rethrow without being declared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class CognitoPasswordValidator {
  /**
   * Null until the first lookup succeeds. It is written last, so a handle seen here is already
   * accessible.
   */
  private static Method targetMethod;

  private static Class targetClass;

  public static boolean isPasswordValid(Object object, Object object1, Object object2) {
    try {
      Class targetClass = CognitoPasswordValidator.targetClass;
      Method targetMethod = CognitoPasswordValidator.targetMethod;
      if (targetMethod == null) {
        try {
          Class[] args = new Class[3];
          args[0] = FunctionDelegateComparator.classForName("android.content.Context");
          args[1] = FunctionDelegateComparator.classForName("com.google.android.material.textfield.TextInputLayout");
          args[2] = FunctionDelegateComparator.classForName("com.google.android.material.textfield.TextInputLayout");
          Class returnType = Boolean.TYPE;
          // targetClass is stored before findMethod runs, so it is set even if the method lookup
          // then fails.
          CognitoPasswordValidator.targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.CognitoRulesValidator");
          Method validatePassword = ReflectUtil.findMethod(CognitoPasswordValidator.targetClass, "validatePassword", args, returnType);
          validatePassword.setAccessible(true);
          CognitoPasswordValidator.targetMethod = targetMethod = validatePassword;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        Object[] args = new Object[3];
        args[0] = object;
        args[1] = object1;
        args[2] = object2;
        // The class object is passed as the receiver, and Method.invoke ignores the receiver when
        // the target method is static. The result comes back boxed, so true arrives as
        // Boolean.TRUE and is unboxed on the next line.
        Boolean bool = (Boolean)targetMethod.invoke(CognitoPasswordValidator.targetClass, args);
        return bool.booleanValue();
      } catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getCause();
      } catch (IllegalAccessException illegalAccessException) {
        throw illegalAccessException.getCause();
      }
    } catch (Throwable throwable) {
      // The throw keyword here only satisfies the compiler, because rethrow never returns
      // normally.
      throw rethrow(throwable);
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
