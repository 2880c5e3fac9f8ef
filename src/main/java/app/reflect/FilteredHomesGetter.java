/*
 * Reads a list of home models from a home-filter helper instance by reflectively invoking its
 * no-argument getFilteredHomes method. That method is looked up by name and List return type once,
 * then cached. The returned object is cast to List<HomeDomainModel> and handed back as is. Lookup
 * and invocation failures are rethrown undeclared via sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class FilteredHomesGetter {

  private static Class cachedClass;
  private static Method cachedMethod;

  public static java.util.List<com.telmetia.leopard.model.home.domain.HomeDomainModel> getFilteredHomes(
      Object target) {
    try {
      Class clazz = cachedClass;
      Method method = cachedMethod;
      if (method == null) {
        try {
          method = ReflectUtil.findMethod(clazz = cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.helper.map_helper.HomeFilterHelper"), "getFilteredHomes", new Class[0], FunctionDelegateComparator.classForName("java.util.List"));
          method.setAccessible(true);
          cachedMethod = method;
        } catch (ClassNotFoundException ex) { throw new NoClassDefFoundError(ex.getMessage());}
      }
      // Because of erasure, the element type is not checked here; an element of another type fails
      // only later, when it is read as a home model.
      try { return ((java.util.List<com.telmetia.leopard.model.home.domain.HomeDomainModel>)method.invoke(target)); }
      catch (InvocationTargetException ex) { throw ex.getCause(); }
      catch (IllegalAccessException ex) { throw ex.getCause(); }
    } catch (Throwable failure) { throw sneakyThrow(failure); }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable failure) throws T {
    throw (T) failure;
  }
}
