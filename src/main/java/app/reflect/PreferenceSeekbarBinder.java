/*
 * Invokes PreferenceSeekbarBinding.bind(View) by reflection. The method is found on the first call
 * and cached in static fields for later calls.
 */
package app.reflect;

import com.telmetia.leopard.databinding.PreferenceSeekbarBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class PreferenceSeekbarBinder {
  private static Class bindingClass;

  /**
   * Null means no lookup has succeeded yet. It is stored after setAccessible, so a failing lookup
   * is retried on the next call.
   */
  private static Method bindMethod;

  public static PreferenceSeekbarBinding bind(Object view) throws Throwable {
    Class cls = bindingClass;
    Method method = bindMethod;
    if (method == null) {
      try {
        Class[] parameterTypes = {FunctionDelegateComparator.classForName("android.view.View")};
        Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.PreferenceSeekbarBinding");
        // bindingClass is set before findMethod runs, so it stays set even when no bind is found.
        method = ReflectUtil.findMethod(bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.PreferenceSeekbarBinding"), "bind", parameterTypes, returnType);
        method.setAccessible(true);
        bindMethod = method;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      // If bind is static, invoke ignores the bindingClass receiver.
      return (PreferenceSeekbarBinding) method.invoke(bindingClass, new Object[] {view});
    } catch (InvocationTargetException e) {
      // Unwraps the reflective wrapper so the exception from bind itself propagates.
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
