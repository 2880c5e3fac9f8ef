package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * {@code
 * CharExtensionAccess.isComma(<char>)
 * }
 */
public class CharExtensionAccess {

  private static Class targetClass;
  private static Method cachedMethod; // Cache a reflected method instance

  /**
   * Any failure is rethrown unchecked, so callers need no throws clause for checked causes.
   */
  public static boolean isComma(char arg0) {
    try {
      Method method = cachedMethod;
      if (method == null) {
        try {

          // Get params and return type
          Class[] paramTypes = new Class[1];
          // The parameter type is the primitive char.class, which is a different Class from
          // Character.class.
          paramTypes[0] = char.class;
          Class returnType = boolean.class;

          targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.extension.CharExtensionKt");
          method = ReflectUtil.findMethod(targetClass, "isComma", paramTypes, returnType);

          method.setAccessible(true);
          cachedMethod = method;

        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }

      try {
        // isComma is static, so invoke ignores the receiver. arg0 is boxed to Character, and the
        // Boolean result is unboxed by the cast.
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
