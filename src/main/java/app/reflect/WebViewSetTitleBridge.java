/*
 * Calls sendSetTitleEvent(Text) by reflection on a web-view presenter view model instance, where
 * Text is the type from the utilities package. The class and method are looked up on the first
 * call and cached in static fields. The target's own exceptions are unwrapped and rethrown as they
 * were, under the throws Throwable clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import static app.loader.FunctionDelegateComparator.classForName;

public class WebViewSetTitleBridge {
  private static Class targetClass;
  private static Method targetMethod;

  /**
   * p0 must be a Text instance or null, or Method.invoke throws IllegalArgumentException.
   */
  public static void setTitle(Object receiver, Object p0) throws Throwable {
    Class clazz = targetClass;
    Method method = targetMethod;
    if (method == null) {
      try {
        Class[] argClazzes = new Class[] {
            classForName("com.telmetia.leopard.utilities.Text")
        };

        clazz = classForName("com.telmetia.leopard.view_model.web_view.WebViewPresenterViewModel");
        Class returnClazz = void.class;
        method = ReflectUtil.findMethod(clazz, "sendSetTitleEvent", argClazzes, returnClazz);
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
