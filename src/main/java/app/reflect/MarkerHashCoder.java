/*
 * Returns the int from the marker helper's hashCode, invoked reflectively on the given target,
 * with the Method looked up once and cached in a static field. The Integer that Method.invoke
 * boxes is unboxed on return, and lookup and invocation failures escape undeclared through
 * sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class MarkerHashCoder {

  private static Class cachedClass;
  private static Method cachedMethod;

  public static int computeMarkerHash(
      Object target) {
    try {
      Class clazz = cachedClass;
      Method method = cachedMethod;
      if (method == null) {
        try {
          method = ReflectUtil.findMethod(clazz = cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.helper.map_helper.MarkerHelper"), "hashCode", new Class[0], int.class);
          method.setAccessible(true);
          cachedMethod = method;
        } catch (ClassNotFoundException ex) { throw new NoClassDefFoundError(ex.getMessage());}
      }
      try { return ((Integer)method.invoke(target)).intValue(); }
      catch (InvocationTargetException ex) { throw ex.getCause(); }
      catch (IllegalAccessException ex) { throw ex.getCause(); }
    } catch (Throwable failure) { throw sneakyThrow(failure); }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable failure) throws T {
    // T is erased, so the cast does nothing at run time and the original throwable is thrown
    // unchanged.
    throw (T) failure;
  }
}
