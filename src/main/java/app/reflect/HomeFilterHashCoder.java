/*
 * Returns the int result of the home-filter helper's hashCode method, invoked reflectively on a
 * given target through a Method cached after its first lookup. The Integer that Method.invoke
 * boxes is unboxed before returning. Failures escape undeclared via sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class HomeFilterHashCoder {

  private static Class cachedClass;
  private static Method cachedMethod;

  public static int computeHomeFilterHash(
      Object target) {
    try {
      Class clazz = cachedClass;
      Method method = cachedMethod;
      if (method == null) {
        try {
          // The empty Class array selects the parameterless hashCode, with int given as the
          // expected return type.
          method = ReflectUtil.findMethod(clazz = cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.helper.map_helper.HomeFilterHelper"), "hashCode", new Class[0], int.class);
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
    throw (T) failure;
  }
}
