/*
 * Calls the no-argument dismissPopupWithParams method of a MapFilterPopupViewModel object through
 * reflection. The method is resolved on the first call, by name, by an empty parameter list and by
 * a void return, and kept in a static field afterwards. An exception raised inside the method is
 * unwrapped and thrown as is, and checked exceptions escape through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class MapFilterPopupParamsDismisser {
  /**
   * Cached handle. It is written only after both findMethod and setAccessible have succeeded.
   */
  private static Method targetMethod;

  private static Class targetClass;

  public static void dismissMapFilterPopupWithParams(Object object) {
    try {
      Class targetClass = MapFilterPopupParamsDismisser.targetClass;
      Method targetMethod = MapFilterPopupParamsDismisser.targetMethod;
      if (targetMethod == null) {
        try {
          Class[] args = new Class[0];
          Class returnType = Void.TYPE;
          // A missing view-model class ends the lookup in the catch below and leaves the handle
          // null.
          MapFilterPopupParamsDismisser.targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.view_model.map.MapFilterPopupViewModel");
          Method dismissPopupWithParams = ReflectUtil.findMethod(MapFilterPopupParamsDismisser.targetClass, "dismissPopupWithParams", args, returnType);
          dismissPopupWithParams.setAccessible(true);
          MapFilterPopupParamsDismisser.targetMethod = targetMethod = dismissPopupWithParams;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // object is the receiver. A null receiver throws NullPointerException from invoke itself,
        // not a wrapped exception, and it goes to the outer catch.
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
    // T is inferred as RuntimeException at the call site, so the compiler asks for no throws
    // clause. The cast is erased at run time.
    throw (T) thrown;
  }
}
