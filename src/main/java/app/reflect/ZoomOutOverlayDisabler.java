/*
 * Invokes setZoomOutButtonDisabledStyle on a FloatingFilterZoomOutOverlay object through
 * reflection. The first call finds that method by name, by an empty parameter list and by a void
 * return, makes it accessible and stores it in a static field. Later calls reuse it. An exception
 * raised by the method is unwrapped before it reaches the caller, and checked ones escape through
 * rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ZoomOutOverlayDisabler {
  /**
   * Cached method handle. It is written only once the lookup and setAccessible have both
   * succeeded.
   */
  private static Method targetMethod;

  private static Class targetClass;

  public static void disableZoomOutButton(Object object) {
    try {
      Class targetClass = ZoomOutOverlayDisabler.targetClass;
      Method targetMethod = ZoomOutOverlayDisabler.targetMethod;
      if (targetMethod == null) {
        try {
          Class[] args = new Class[0];
          Class returnType = Void.TYPE;
          // A missing overlay class surfaces as NoClassDefFoundError, and the handle stays null.
          ZoomOutOverlayDisabler.targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.custom_views.FloatingFilterZoomOutOverlay");
          Method setZoomOutButtonDisabledStyle = ReflectUtil.findMethod(ZoomOutOverlayDisabler.targetClass, "setZoomOutButtonDisabledStyle", args, returnType);
          setZoomOutButtonDisabledStyle.setAccessible(true);
          ZoomOutOverlayDisabler.targetMethod = targetMethod = setZoomOutButtonDisabledStyle;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // object is the receiver. A null or wrongly typed receiver fails inside invoke, and the
        // failure reaches the outer catch without being unwrapped.
        targetMethod.invoke(object, new Object[0]);
        return;
      } catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getCause();
      } catch (IllegalAccessException illegalAccessException) {
        throw illegalAccessException.getCause();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The erased cast leaves the original exception type intact.
    throw (T) thrown;
  }

    /**
     * Short alias that forwards to disableZoomOutButton and shares its cached method.
     */
    public static void disable(Object object) {
        disableZoomOutButton(object);
    }
}
