/*
 * Inflates a layout through reflection, calling the inflate method of a class resolved by name
 * with a LayoutInflater, a ViewGroup and a boolean. The first call finds the Method and caches it
 * in a static field; exceptions thrown inside inflate are unwrapped and passed straight to the
 * caller.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LayoutChipGroupRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class LayoutChipGroupRefreshedInflater {
  private static Class targetClass;

  private static Method inflateMethod;

  public static LayoutChipGroupRefreshedBinding inflateLayoutChipGroupRefreshed(Object layoutInflater, Object viewGroup, boolean z) throws Throwable {
    Method method = inflateMethod;
    Class<?> targetClass = LayoutChipGroupRefreshedInflater.targetClass;
    // A null cache means no lookup has finished yet; a lookup that throws leaves it null, so the
    // next call tries again.
    if (method == null) {
      try {
        Class[] parameterTypes = {FunctionDelegateComparator.classForName("android.view.LayoutInflater"),
            FunctionDelegateComparator.classForName("android.view.ViewGroup"), boolean.class};
        Class returnType = FunctionDelegateComparator.classForName(
            "com.telmetia.leopard.databinding.LayoutChipGroupRefreshedBinding");
        method = ReflectUtil.findMethod(
            LayoutChipGroupRefreshedInflater.targetClass = FunctionDelegateComparator.classForName(
                "com.telmetia.leopard.databinding.LayoutChipGroupRefreshedBinding"), "inflate",
            parameterTypes, returnType);
        method.setAccessible(true);
        inflateMethod = method;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      return (LayoutChipGroupRefreshedBinding) method.invoke(LayoutChipGroupRefreshedInflater.targetClass, new Object[] {layoutInflater, viewGroup, Boolean.valueOf(z)});
    } catch (InvocationTargetException e2) {
      // Unwraps so the caller sees inflate's own exception.
      throw e2.getCause();
    } catch (IllegalAccessException e3) {
      throw e3.getCause();
    }
  }
}
