/*
 * Runs the validateSignupForm check of the rules validator class through reflection and returns
 * whether the form passed. On the first call the method is found by name, by four parameter types
 * (a Context, then three TextInputLayout values) and by a primitive boolean return. The method and
 * its class are then kept in static fields for every later call. Exceptions from the check are
 * unwrapped and passed on unchanged, and checked exceptions pass through rethrow without being
 * declared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class CognitoSignupFormValidator {
  /**
   * Cached method handle. It is written only after the lookup and setAccessible both succeed, so a
   * failed lookup leaves it null and is retried.
   */
  private static Method targetMethod;

  private static Class targetClass;

  public static boolean isSignupFormValid(Object object, Object object1, Object object2,
      Object object3) {
    try {
      Class targetClass = CognitoSignupFormValidator.targetClass;
      Method targetMethod = CognitoSignupFormValidator.targetMethod;
      if (targetMethod == null) {
        try {
          // The order of these types must match the target signature exactly, otherwise findMethod
          // cannot match it.
          Class[] args = new Class[4];
          args[0] = FunctionDelegateComparator.classForName("android.content.Context");
          args[1] = FunctionDelegateComparator.classForName("com.google.android.material.textfield.TextInputLayout");
          args[2] = FunctionDelegateComparator.classForName("com.google.android.material.textfield.TextInputLayout");
          args[3] = FunctionDelegateComparator.classForName("com.google.android.material.textfield.TextInputLayout");
          Class returnType = Boolean.TYPE;
          CognitoSignupFormValidator.targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.CognitoRulesValidator");
          Method validateSignupForm = ReflectUtil.findMethod(CognitoSignupFormValidator.targetClass, "validateSignupForm", args, returnType);
          validateSignupForm.setAccessible(true);
          CognitoSignupFormValidator.targetMethod = targetMethod = validateSignupForm;
        } catch (ClassNotFoundException e) {
          // Turning ClassNotFoundException into an Error lets it pass through the outer catch and
          // rethrow unchanged.
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        Object[] args = new Object[4];
        args[0] = object;
        args[1] = object1;
        args[2] = object2;
        args[3] = object3;
        // Arguments keep the order of the parameter types: object fills the Context slot, and
        // object1 to object3 fill the three TextInputLayout slots in turn.
        Boolean bool = (Boolean)targetMethod.invoke(CognitoSignupFormValidator.targetClass, args);
        return bool.booleanValue();
      } catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getCause();
      } catch (IllegalAccessException illegalAccessException) {
        throw illegalAccessException.getCause();
      }
    } catch (Throwable throwable) {
      // Every throwable, checked or not, leaves through this line with its original type.
      throw rethrow(throwable);
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
