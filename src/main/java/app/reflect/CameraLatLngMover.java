/*
 * Calls the camera helper's moveCamera overload that takes a Google Maps LatLng on a given target,
 * caching the reflectively found Method in a static field after the first lookup. This wrapper
 * declares throws Throwable, so the cause unwrapped from an InvocationTargetException propagates
 * as a checked throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class CameraLatLngMover {

  private static Class cachedClass;
  private static Method cachedMethod;

  public static void moveCamera(
      Object target, Object latLng) throws Throwable {
    Class clazz = cachedClass;
    Method method = cachedMethod;
    if (method == null) {
      try {
        // The single-element parameter list picks the LatLng overload of moveCamera, not the
        // home-model overload.
        method = ReflectUtil.findMethod(clazz = cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.helper.map_helper.CameraHelper"), "moveCamera", new Class[] { FunctionDelegateComparator.classForName("com.google.android.gms.maps.model.LatLng") }, void.class);
        method.setAccessible(true);
        cachedMethod = method;
      } catch (ClassNotFoundException ex) { throw new NoClassDefFoundError(ex.getMessage());}
    }
    try { method.invoke(target, latLng); }
    catch (InvocationTargetException ex) { throw ex.getCause(); }
    catch (IllegalAccessException ex) { throw ex.getCause(); }
  }
}
