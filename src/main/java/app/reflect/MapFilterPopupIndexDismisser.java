/*
 * Calls the dismissPopup method of a MapFilterPopupViewModel object through reflection, passing
 * two int values. The first call finds the method by name, by an (int, int) parameter list and by
 * a void return, then caches it in a static field. Later calls go straight to invoking it. An
 * exception raised by dismissPopup is unwrapped before it reaches the caller, and checked ones
 * pass through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class MapFilterPopupIndexDismisser {
  /**
   * Null until the first successful lookup. Every later call reuses the handle.
   */
  private static Method targetMethod;

  private static Class targetClass;

  public static void dismissMapFilterPopup(Object object, int x, int y) {
    try {
      Class targetClass = MapFilterPopupIndexDismisser.targetClass;
      Method targetMethod = MapFilterPopupIndexDismisser.targetMethod;
      if (targetMethod == null) {
        try {
          Class[] args = new Class[2];
          // Integer.TYPE is the primitive int class, so only a method with int parameters matches,
          // not one with Integer parameters.
          args[0] = Integer.TYPE;
          args[1] = Integer.TYPE;
          Class returnType = Void.TYPE;
          MapFilterPopupIndexDismisser.targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.view_model.map.MapFilterPopupViewModel");
          Method dismissPopup = ReflectUtil.findMethod(MapFilterPopupIndexDismisser.targetClass, "dismissPopup", args, returnType);
          dismissPopup.setAccessible(true);
          MapFilterPopupIndexDismisser.targetMethod = targetMethod = dismissPopup;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        Object[] args = new Object[2];
        // invoke takes Object arguments, so the ints are boxed here and unboxed by reflection. For
        // example, x = 2 and y = 7 arrive in dismissPopup as 2 and 7.
        args[0] = Integer.valueOf(x);
        args[1] = Integer.valueOf(y);
        // For a void method invoke returns null, and that value is ignored.
        targetMethod.invoke(object, args);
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
    throw (T) thrown;
  }
}
