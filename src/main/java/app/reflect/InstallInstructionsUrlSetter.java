/*
 * Forwards a URL to the install-instructions client helper's maybeSetAlternateLandingPageUrl on a
 * target instance, reflectively and with the Method cached after the first lookup. The url
 * parameter is typed Object here, but the lookup fixes the helper's parameter as String, so a
 * non-String argument fails in Method.invoke with IllegalArgumentException. All failures are
 * rethrown undeclared via sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class InstallInstructionsUrlSetter {

  private static Class cachedClass;
  private static Method cachedMethod;

  public static void setAlternateLandingPageUrl(
      Object target, Object url) {
    try {
      Class clazz = cachedClass;
      Method method = cachedMethod;
      if (method == null) {
        try {
          method = ReflectUtil.findMethod(clazz = cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.helper.InstallInstructionsFragmentClientHelper"), "maybeSetAlternateLandingPageUrl", new Class[] { FunctionDelegateComparator.classForName("java.lang.String") }, void.class);
          method.setAccessible(true);
          cachedMethod = method;
        } catch (ClassNotFoundException ex) { throw new NoClassDefFoundError(ex.getMessage());}
      }
      try { method.invoke(target, url); }
      catch (InvocationTargetException ex) { throw ex.getCause(); }
      catch (IllegalAccessException ex) { throw ex.getCause(); }
    } catch (Throwable failure) { throw sneakyThrow(failure); }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable failure) throws T {
    throw (T) failure;
  }
}
