/*
 * Calls MapClusterIconBinding.bind(View) by reflection. The Method is found on the first call and
 * held in static fields for later calls.
 */
package app.reflect;

import com.telmetia.leopard.databinding.MapClusterIconBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class MapClusterIconBinder {
  private static Class bindingClass;

  /**
   * Null means no lookup has succeeded yet. It is set after setAccessible, so a failed lookup is
   * retried on the next call.
   */
  private static Method bindMethod;

  public static MapClusterIconBinding bind(Object view) throws Throwable {
    Class cls = bindingClass;
    Method method = bindMethod;
    if (method == null) {
      try {
        Class[] parameterTypes = {FunctionDelegateComparator.classForName("android.view.View")};
        Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.MapClusterIconBinding");
        // The assignment to bindingClass runs before findMethod, so the class is recorded even if
        // no matching bind is found.
        method = ReflectUtil.findMethod(bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.MapClusterIconBinding"), "bind", parameterTypes, returnType);
        method.setAccessible(true);
        bindMethod = method;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      // For a static bind, invoke ignores the bindingClass target; the view is passed through
      // unchanged.
      return (MapClusterIconBinding) method.invoke(bindingClass, new Object[] {view});
    } catch (InvocationTargetException e) {
      // Unwraps InvocationTargetException so the exception from bind reaches the caller directly.
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
