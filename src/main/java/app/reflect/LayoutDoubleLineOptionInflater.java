/*
 * Inflates a layout through reflection, calling the inflate method of a class resolved by name
 * with a LayoutInflater, a ViewGroup and a boolean. The Method is found once and kept in a static
 * field; exceptions from inside inflate are unwrapped and passed on, which is why the method
 * declares throws Throwable.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LayoutDoubleLineOptionBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class LayoutDoubleLineOptionInflater {
  private static Class targetClass;

  private static Method inflateMethod;

  public static LayoutDoubleLineOptionBinding inflateLayoutDoubleLineOption(Object layoutInflater,
      Object viewGroup, boolean z) throws Throwable {
    Method method = inflateMethod;
    Class<?> targetClass = LayoutDoubleLineOptionInflater.targetClass;
    if (method == null) {
      try {
        // boolean.class names the primitive type, so the lookup matches an inflate declared with
        // boolean rather than Boolean.
        Class[] parameterTypes = {FunctionDelegateComparator.classForName("android.view.LayoutInflater"),
            FunctionDelegateComparator.classForName("android.view.ViewGroup"), boolean.class};
        Class returnType = FunctionDelegateComparator.classForName(
            "com.telmetia.leopard.databinding.LayoutDoubleLineOptionBinding");
        method = ReflectUtil.findMethod(
            LayoutDoubleLineOptionInflater.targetClass = FunctionDelegateComparator.classForName(
                "com.telmetia.leopard.databinding.LayoutDoubleLineOptionBinding"), "inflate",
            parameterTypes, returnType);
        method.setAccessible(true);
        // Cached only after setAccessible, so any later call finding it set can invoke it
        // directly.
        inflateMethod = method;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      // The receiver is the Class object, which invoke ignores when inflate is static.
      return (LayoutDoubleLineOptionBinding) method.invoke(LayoutDoubleLineOptionInflater.targetClass, new Object[] {layoutInflater, viewGroup, Boolean.valueOf(z)});
    } catch (InvocationTargetException e2) {
      throw e2.getCause();
    } catch (IllegalAccessException e3) {
      throw e3.getCause();
    }
  }
}
