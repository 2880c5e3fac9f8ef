/*
 * Invokes the camera helper's moveCameraToNewlyCreatedHome on a target, passing a home model and a
 * list of homes. The Method is found by name, parameter types and void return type on first use
 * and then cached. A missing class surfaces as NoClassDefFoundError, and exceptions from the
 * helper are unwrapped and rethrown undeclared by sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class CameraNewHomeMover {

  private static Class cachedClass;
  private static Method cachedMethod;

  public static void moveCameraToNewlyCreatedHome(
      Object target, Object home,
      Object homesList) {
    try {
      Class clazz = cachedClass;
      Method method = cachedMethod;
      if (method == null) {
        try {
          // The list parameter is resolved as the raw java.util.List class, so any List
          // implementation matches the third argument; its element type is not checked.
          method = ReflectUtil.findMethod(clazz = cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.helper.map_helper.CameraHelper"), "moveCameraToNewlyCreatedHome", new Class[] { FunctionDelegateComparator.classForName("com.telmetia.leopard.model.home.domain.HomeDomainModel"), FunctionDelegateComparator.classForName("java.util.List") }, void.class);
          method.setAccessible(true);
          cachedMethod = method;
        } catch (ClassNotFoundException ex) { throw new NoClassDefFoundError(ex.getMessage());}
      }
      try { method.invoke(target, home, homesList); }
      catch (InvocationTargetException ex) { throw ex.getCause(); }
      catch (IllegalAccessException ex) { throw ex.getCause(); }
    } catch (Throwable failure) { throw sneakyThrow(failure); }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable failure) throws T {
    throw (T) failure;
  }
}
