/*
 * Fires setPushFragmentEvent(PushFragmentParams) by reflection on a given integration-list view
 * model instance. The class and method are looked up on the first call and cached in static fields
 * for later calls. This method declares Throwable instead of using a sneaky rethrow, so the
 * target's own exceptions, checked or not, reach the caller exactly as they were thrown.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import static app.loader.FunctionDelegateComparator.classForName;

public class OtherIntegrationPushFragmentBridge {
  private static Class targetClass;
  private static Method targetMethod;

  public static void setPushFragment(Object receiver, Object p0) throws Throwable {
    Class clazz = targetClass;
    Method method = targetMethod;
    if (method == null) {
      try {
        Class[] argClazzes = new Class[] {
            classForName("com.telmetia.leopard.model.generic.PushFragmentParams")
        };

        clazz = classForName("com.telmetia.leopard.view_model.works_with.OtherIntegrationListViewModel");
        // void.class is the expected return type because the target method returns nothing.
        Class returnClazz = void.class;
        method = ReflectUtil.findMethod(clazz, "setPushFragmentEvent", argClazzes, returnClazz);
        method.setAccessible(true);
        targetClass = clazz;
        targetMethod = method;
      } catch (ClassNotFoundException ex) {
        throw new NoClassDefFoundError(ex.getMessage());
      }
    }

    try {
      Object[] args = new Object[] { p0 };
      // The result of invoke is discarded because the lookup asked for a void return.
      method.invoke(receiver, args);
    } catch (InvocationTargetException ex) {
      throw ex.getCause();
    } catch (IllegalAccessException ex) {
      throw ex.getCause();
    }
  }
}
