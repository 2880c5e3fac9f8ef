/*
 * Asks a home-filter helper whether a given home's marker is visible under the current filter, by
 * reflectively invoking isMarkerVisibleForCurrentFilter with a home model argument. The Method is
 * found once by name, parameter type and boolean return type, then cached. The boxed Boolean
 * result is unboxed for the caller, and failures are rethrown undeclared through sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class HomeMarkerVisibilityChecker {

  private static Class cachedClass;
  private static Method cachedMethod;

  public static boolean isMarkerVisibleForCurrentFilter(
      Object target, Object home) {
    try {
      Class clazz = cachedClass;
      Method method = cachedMethod;
      if (method == null) {
        try {
          method = ReflectUtil.findMethod(clazz = cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.helper.map_helper.HomeFilterHelper"), "isMarkerVisibleForCurrentFilter", new Class[] { FunctionDelegateComparator.classForName("com.telmetia.leopard.model.home.domain.HomeDomainModel") }, boolean.class);
          method.setAccessible(true);
          cachedMethod = method;
        } catch (ClassNotFoundException ex) { throw new NoClassDefFoundError(ex.getMessage());}
      }
      // A home argument that is not a home model instance makes Method.invoke throw
      // IllegalArgumentException, which also leaves through sneakyThrow.
      try { return ((Boolean)method.invoke(target, home)).booleanValue(); }
      catch (InvocationTargetException ex) { throw ex.getCause(); }
      catch (IllegalAccessException ex) { throw ex.getCause(); }
    } catch (Throwable failure) { throw sneakyThrow(failure); }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable failure) throws T {
    throw (T) failure;
  }
}
