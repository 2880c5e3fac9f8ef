/*
 * Calls the no-argument sendShowNoInternetBannerEvent by reflection on a web-view presenter view
 * model instance. The lookup runs once and its result is cached in static fields. Exceptions the
 * target throws are unwrapped and rethrown directly, as the throws Throwable clause permits.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import static app.loader.FunctionDelegateComparator.classForName;

public class WebViewShowNoInternetBannerBridge {
  private static Class targetClass;
  private static Method targetMethod;

  public static void sendShowNoInternetBanner(Object receiver) throws Throwable {
    Class clazz = targetClass;
    Method method = targetMethod;
    if (method == null) {
      try {
        Class[] argClazzes = new Class[] {
        };

        clazz = classForName("com.telmetia.leopard.view_model.web_view.WebViewPresenterViewModel");
        Class returnClazz = void.class;
        method = ReflectUtil.findMethod(clazz, "sendShowNoInternetBannerEvent", argClazzes, returnClazz);
        method.setAccessible(true);
        targetClass = clazz;
        targetMethod = method;
      } catch (ClassNotFoundException ex) {
        throw new NoClassDefFoundError(ex.getMessage());
      }
    }

    try {
      // The empty args array matches the empty parameter list used in the lookup.
      Object[] args = new Object[] { };
      method.invoke(receiver, args);
    } catch (InvocationTargetException ex) {
      throw ex.getCause();
    } catch (IllegalAccessException ex) {
      throw ex.getCause();
    }
  }
}
