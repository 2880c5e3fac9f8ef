/*
 * Invokes the home-filter helper's no-argument clearHomes on a target through a cached reflective
 * Method, which is looked up by name and void return type on the first call. Exceptions thrown by
 * clearHomes are unwrapped and propagate through the declared throws Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class HomeFilterClearer {

  private static Class cachedClass;
  private static Method cachedMethod;

  public static void clearHomes(
      Object target) throws Throwable {
    Class clazz = cachedClass;
    Method method = cachedMethod;
    // The static fields are unsynchronized, so concurrent first calls may each perform the lookup.
    if (method == null) {
      try {
        method = ReflectUtil.findMethod(clazz = cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.helper.map_helper.HomeFilterHelper"), "clearHomes", new Class[0], void.class);
        method.setAccessible(true);
        cachedMethod = method;
      } catch (ClassNotFoundException ex) { throw new NoClassDefFoundError(ex.getMessage());}
    }
    try { method.invoke(target); }
    catch (InvocationTargetException ex) { throw ex.getCause(); }
    catch (IllegalAccessException ex) { throw ex.getCause(); }
  }
}
