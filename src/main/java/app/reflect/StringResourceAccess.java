package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * {@code
 * //Java equivalent: <StringResourceProvider>.getString(<int>)
 * StringResourceAccess.loadString(<StringResourceProvider>, <int>);
 * }
 */
public class StringResourceAccess {

  private static Class targetClass;
  private static Method cachedMethod; // Cache a reflected method instance

  /**
   * arg0 is the StringResourceProvider receiver. Failures, checked ones included, are rethrown
   * unchecked.
   */
  public static String loadString(Object arg0, int arg1) {
    try {
      Method method = cachedMethod;
      if (method == null) {
        try {

          // Get params and return type
          Class[] paramTypes = new Class[1];
          // The parameter type is the primitive int.class, which is a different Class from
          // Integer.class.
          paramTypes[0] = int.class;
          Class returnType = FunctionDelegateComparator.classForName("java.lang.String");

          targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.StringResourceProvider");
          method = ReflectUtil.findMethod(targetClass, "getString", paramTypes, returnType);

          method.setAccessible(true);
          cachedMethod = method;

        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }

      try {
        // arg1 is boxed to Integer for invoke and unboxed again for the int parameter.
        return (String) method.invoke(arg0, arg1);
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
    // T is inferred as RuntimeException, and the cast is erased, so checked causes pass through
    // undeclared.
    throw (T) thrown;
  }

}
