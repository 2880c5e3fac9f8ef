/*
 * Passes a list of homes to the home-filter helper's setHomes on a target, using a reflectively
 * found Method cached in a static field after the first call. Because the method declares throws
 * Throwable, the helper's own exception, unwrapped from InvocationTargetException, reaches the
 * caller as is.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class HomeFilterSetter {

  private static Class cachedClass;
  private static Method cachedMethod;

  public static void setHomes(
      Object target, Object homes) throws Throwable {
    Class clazz = cachedClass;
    Method method = cachedMethod;
    if (method == null) {
      try {
        method = ReflectUtil.findMethod(clazz = cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.helper.map_helper.HomeFilterHelper"), "setHomes", new Class[] { FunctionDelegateComparator.classForName("java.util.List") }, void.class);
        method.setAccessible(true);
        cachedMethod = method;
      } catch (ClassNotFoundException ex) { throw new NoClassDefFoundError(ex.getMessage());}
    }
    try { method.invoke(target, homes); }
    catch (InvocationTargetException ex) { throw ex.getCause(); }
    catch (IllegalAccessException ex) { throw ex.getCause(); }
  }
}
