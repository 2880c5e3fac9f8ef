/*
 * Invokes setZoomOutButtonEnabledStyle on a FloatingFilterZoomOutOverlay object through
 * reflection. The method is resolved on the first call, by name, by an empty parameter list and by
 * a void return, then made accessible and cached in a static field. Later calls only invoke it. An
 * exception raised inside the method is unwrapped and thrown unchanged, and checked exceptions
 * pass through rethrow without being declared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ZoomOutOverlayEnabler {
  /**
   * Null until the first successful lookup. After that it is shared by every call, including calls
   * through enable.
   */
  private static Method targetMethod;

  private static Class targetClass;

  public static void enableZoomOutButton(Object object) {
    try {
      Class targetClass = ZoomOutOverlayEnabler.targetClass;
      Method targetMethod = ZoomOutOverlayEnabler.targetMethod;
      if (targetMethod == null) {
        try {
          Class[] args = new Class[0];
          Class returnType = Void.TYPE;
          ZoomOutOverlayEnabler.targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.custom_views.FloatingFilterZoomOutOverlay");
          // The empty parameter array means only the no-argument overload matches.
          Method setZoomOutButtonEnabledStyle = ReflectUtil.findMethod(ZoomOutOverlayEnabler.targetClass, "setZoomOutButtonEnabledStyle", args, returnType);
          setZoomOutButtonEnabledStyle.setAccessible(true);
          ZoomOutOverlayEnabler.targetMethod = targetMethod = setZoomOutButtonEnabledStyle;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // For this void method invoke returns null, and that value is discarded.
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
    // At the call site T is inferred as RuntimeException, so the compiler requires no throws
    // clause.
    throw (T) thrown;
  }

    /**
     * Short alias that forwards to enableZoomOutButton and has the same behaviour.
     */
    public static void enable(Object object) {
        enableZoomOutButton(object);
    }
}
