/*
 * Inflates a layout by calling, through reflection, the inflate method of a class resolved by name
 * with a LayoutInflater, a ViewGroup and a boolean. The first call finds the class and Method and
 * caches them in static fields, and later calls reuse the cached Method. Exceptions thrown inside
 * inflate reach the caller unwrapped.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LayoutEntryPointToggleDynamicBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class LayoutEntryPointToggleDynamicInflater {
  private static Class targetClass;

  private static Method inflateMethod;

  public static LayoutEntryPointToggleDynamicBinding inflateLayoutEntryPointToggleDynamic(Object layoutInflater, Object viewGroup, boolean z) throws Throwable {
    Method method = inflateMethod;
    Class<?> targetClass = LayoutEntryPointToggleDynamicInflater.targetClass;
    if (method == null) {
      try {
        // The three types must match inflate's parameters in order; boolean.class picks the
        // primitive form.
        Class[] parameterTypes = {FunctionDelegateComparator.classForName("android.view.LayoutInflater"),
            FunctionDelegateComparator.classForName("android.view.ViewGroup"), boolean.class};
        Class returnType = FunctionDelegateComparator.classForName(
            "com.telmetia.leopard.databinding.LayoutEntryPointToggleDynamicBinding");
        method = ReflectUtil.findMethod(
            LayoutEntryPointToggleDynamicInflater.targetClass = FunctionDelegateComparator.classForName(
                "com.telmetia.leopard.databinding.LayoutEntryPointToggleDynamicBinding"), "inflate",
            parameterTypes, returnType);
        method.setAccessible(true);
        // Made accessible before being cached, so every call that reads the cache can invoke it at
        // once.
        inflateMethod = method;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      // Boolean.valueOf boxes z because invoke takes Objects; reflection unboxes it for the
      // primitive parameter.
      return (LayoutEntryPointToggleDynamicBinding) method.invoke(LayoutEntryPointToggleDynamicInflater.targetClass, new Object[] {layoutInflater, viewGroup, Boolean.valueOf(z)});
    } catch (InvocationTargetException e2) {
      throw e2.getCause();
    } catch (IllegalAccessException e3) {
      throw e3.getCause();
    }
  }
}
