/*
 * Calls getString(int) on a NewBridgePlugInBridgeFragment instance through reflection and returns
 * the String result. The Method is resolved on the first call and kept in static fields for later
 * calls. Errors from the lookup or from getString reach the caller unchanged through sneakyThrow,
 * so the wrapper declares no exceptions.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class NewBridgeGetString {

  private static Class<?> targetClass;

  private static Method targetMethod;

  public static String getString(Object arg0, int i) {
    try {
      Class<?> cls = targetClass;
      Method method = targetMethod;
      if (method == null) {
        try {
          // Dynamically bootstrap reflection.
          Class<?> cls2 = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.wfa.NewBridgePlugInBridgeFragment");
          // Integer.TYPE is the class object for primitive int, so the lookup targets
          // getString(int) rather than getString(Integer).
          Method method2 = ReflectUtil.findMethod(cls2, "getString", new Class<?>[] { Integer.TYPE }, FunctionDelegateComparator.classForName("java.lang.String"));
          method2.setAccessible(true);
          targetClass = cls2;
          targetMethod = method2;
          method = method2;
          cls = targetClass;
        } catch (ClassNotFoundException ex) {
          throw new NoClassDefFoundError(ex.getMessage());
        }
      }
      try {
        // i is boxed to Integer for invoke and unboxed back to int for the call. For example, i =
        // 5 arrives as the int 5. A null result is returned as null.
        return (String) method.invoke(arg0, i);
      } catch (InvocationTargetException ex2) {
        // Unwraps an exception thrown inside getString so it reaches the caller with its own type.
        throw ex2.getCause();
      } catch (IllegalAccessException ex3) {
        throw ex3.getCause();
      }
    } catch (Throwable th) {
      throw sneakyThrow(th);
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The erased cast to T rethrows the original throwable without a throws clause.
    throw (T) thrown;
  }
}
