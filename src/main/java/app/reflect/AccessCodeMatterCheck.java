package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * {@code
 * //Java equivalent:
 * AccessCodeUtilityKt.isMatterModeAccessCode(input);
 * }
 */
public class AccessCodeMatterCheck {

  private static Class targetClass;
  private static Method cachedMethod; // Cache a reflected method instance

  /**
   * Any failure, including the target's own checked exceptions, is rethrown unchecked without a
   * throws clause.
   */
  public static boolean isMatterModeAccessCode(Object arg0) {
    try {
      Method method = cachedMethod;
      if (method == null) {
        try {
          // Get params and return type
          Class[] paramTypes = new Class[1];
          // Takes an AccessCode object rather than a String, unlike the containsOnlyZeros lookup.
          paramTypes[0] = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.accesscode.AccessCode");
          Class returnType = boolean.class;
          targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.AccessCodeUtilityKt");
          method = ReflectUtil.findMethod(targetClass, "isMatterModeAccessCode", paramTypes, returnType);
          method.setAccessible(true);
          cachedMethod = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }

      try {
        // isMatterModeAccessCode is static, so invoke ignores the receiver. The boxed Boolean
        // result is unboxed by the cast.
        return (boolean) method.invoke(targetClass, arg0);
      } catch (InvocationTargetException e) {
        //This exception wraps an exception that was thrown by the method itself
        //Get that exception and throw it
        throw e.getCause();
      } catch (IllegalAccessException e) {
        //This exception happens if the method was not accessible
        throw e.getCause();
      }
    } catch (Throwable undeclared) {
      throw rethrowUnchecked(undeclared);
    }

  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    // T is inferred as RuntimeException, so checked causes escape undeclared; this never returns.
    throw (T) thrown;
  }

}
