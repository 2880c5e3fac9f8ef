/*
 * Calls the camera helper's moveCamera overload that takes a home domain model on a given target,
 * through a Method found reflectively on the first call and then cached. Both the helper class and
 * the parameter class are resolved by name. Failures from the call are unwrapped from
 * InvocationTargetException and rethrown undeclared via sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class CameraHomeMover {

  private static Class cachedClass;
  private static Method cachedMethod;

  public static void moveCameraToHome(
      Object target, Object home) {
    try {
      Class clazz = cachedClass;
      Method method = cachedMethod;
      if (method == null) {
        try {
          method = ReflectUtil.findMethod(clazz = cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.helper.map_helper.CameraHelper"), "moveCamera", new Class[] { FunctionDelegateComparator.classForName("com.telmetia.leopard.model.home.domain.HomeDomainModel") }, void.class);
          method.setAccessible(true);
          cachedMethod = method;
        } catch (ClassNotFoundException ex) { throw new NoClassDefFoundError(ex.getMessage());}
      }
      // The home argument must be an instance of the home model type, or Method.invoke rejects it
      // with IllegalArgumentException, which also leaves through sneakyThrow.
      try { method.invoke(target, home); }
      catch (InvocationTargetException ex) { throw ex.getCause(); }
      catch (IllegalAccessException ex) { throw ex.getCause(); }
    } catch (Throwable failure) { throw sneakyThrow(failure); }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable failure) throws T {
    throw (T) failure;
  }
}
