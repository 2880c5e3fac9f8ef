/*
 * Inflates a layout by calling, through reflection, the inflate method of a class resolved by name
 * with a LayoutInflater, a ViewGroup and a boolean. The Method is looked up and made accessible on
 * the first call and cached in a static field; failures inside inflate reach the caller as the
 * original exception.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LayoutDialogEditTextBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class LayoutDialogEditTextInflater {
  private static Class targetClass;

  private static Method inflateMethod;

  public static LayoutDialogEditTextBinding inflateLayoutDialogEditText(Object layoutInflater,
      Object viewGroup, boolean z) throws Throwable {
    Method method = inflateMethod;
    Class<?> targetClass = LayoutDialogEditTextInflater.targetClass;
    if (method == null) {
      try {
        // The order and types must match inflate's parameters; boolean.class selects the primitive
        // form.
        Class[] parameterTypes = {FunctionDelegateComparator.classForName("android.view.LayoutInflater"),
            FunctionDelegateComparator.classForName("android.view.ViewGroup"), boolean.class};
        Class returnType = FunctionDelegateComparator.classForName(
            "com.telmetia.leopard.databinding.LayoutDialogEditTextBinding");
        method = ReflectUtil.findMethod(
            LayoutDialogEditTextInflater.targetClass = FunctionDelegateComparator.classForName(
                "com.telmetia.leopard.databinding.LayoutDialogEditTextBinding"), "inflate",
            parameterTypes, returnType);
        method.setAccessible(true);
        // Stored only after the lookup and setAccessible both succeed, so a failed first call
        // leaves the cache empty for a retry.
        inflateMethod = method;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      // z is boxed for invoke, which unboxes it again for the primitive parameter.
      return (LayoutDialogEditTextBinding) method.invoke(LayoutDialogEditTextInflater.targetClass, new Object[] {layoutInflater, viewGroup, Boolean.valueOf(z)});
    } catch (InvocationTargetException e2) {
      throw e2.getCause();
    } catch (IllegalAccessException e3) {
      throw e3.getCause();
    }
  }
}
