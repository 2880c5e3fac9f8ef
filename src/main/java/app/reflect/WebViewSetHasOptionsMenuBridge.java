/*
 * Calls sendSetHasOptionsMenuEvent(boolean) by reflection on a web-view presenter view model
 * instance. The class and method are resolved on the first call and cached in static fields.
 * Exceptions from the target are unwrapped and rethrown unchanged, which the throws Throwable
 * clause allows without a sneaky rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import static app.loader.FunctionDelegateComparator.classForName;

public class WebViewSetHasOptionsMenuBridge {
  private static Class targetClass;
  private static Method targetMethod;

  public static void setHasOptionsMenu(Object receiver, boolean p0) throws Throwable {
    Class clazz = targetClass;
    Method method = targetMethod;
    if (method == null) {
      try {
        // The parameter type is the primitive boolean.class. p0 is autoboxed into the args array,
        // and invoke unboxes it to match.
        Class[] argClazzes = new Class[] {
            boolean.class
        };

        clazz = classForName("com.telmetia.leopard.view_model.web_view.WebViewPresenterViewModel");
        Class returnClazz = void.class;
        method = ReflectUtil.findMethod(clazz, "sendSetHasOptionsMenuEvent", argClazzes, returnClazz);
        method.setAccessible(true);
        targetClass = clazz;
        targetMethod = method;
      } catch (ClassNotFoundException ex) {
        throw new NoClassDefFoundError(ex.getMessage());
      }
    }

    try {
      Object[] args = new Object[] { p0 };
      method.invoke(receiver, args);
    } catch (InvocationTargetException ex) {
      throw ex.getCause();
    } catch (IllegalAccessException ex) {
      throw ex.getCause();
    }
  }
}
