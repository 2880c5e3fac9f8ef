/*
 * Calls the marker helper's updateMapMarker on a target with a home model, a LatLng position and a
 * Kotlin Function1 callback. It uses a Method found reflectively on first use and cached
 * afterwards. All three parameter classes are resolved by name for the lookup. The method declares
 * throws Throwable, so the helper's own exception, unwrapped from InvocationTargetException,
 * reaches the caller directly.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class MarkerUpdater {

  private static Class cachedClass;
  private static Method cachedMethod;

  public static void updateMapMarker(
      Object target, Object home, Object latlng, Object callback) throws Throwable {
    Class clazz = cachedClass;
    Method method = cachedMethod;
    if (method == null) {
      try {
        method = ReflectUtil.findMethod(clazz = cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.helper.map_helper.MarkerHelper"), "updateMapMarker", new Class[] { FunctionDelegateComparator.classForName("com.telmetia.leopard.model.home.domain.HomeDomainModel"), FunctionDelegateComparator.classForName("com.google.android.gms.maps.model.LatLng"), FunctionDelegateComparator.classForName("kotlin.jvm.functions.Function1") }, void.class);
        method.setAccessible(true);
        cachedMethod = method;
      } catch (ClassNotFoundException ex) { throw new NoClassDefFoundError(ex.getMessage());}
    }
    try { method.invoke(target, home, latlng, callback); }
    catch (InvocationTargetException ex) { throw ex.getCause(); }
    catch (IllegalAccessException ex) { throw ex.getCause(); }
  }
}
