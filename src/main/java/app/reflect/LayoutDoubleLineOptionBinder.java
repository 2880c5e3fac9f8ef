/*
 * Turns an android.view.View into the binding object returned by calling, through reflection, the
 * bind method of a class resolved by name. The class and Method are found on the first call and
 * cached in static fields, so later calls skip the lookup.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LayoutDoubleLineOptionBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class LayoutDoubleLineOptionBinder {
  private static Class targetClass;

  private static Method bindMethod;

  public static LayoutDoubleLineOptionBinding bindLayoutDoubleLineOption(Object view) throws Throwable {
    Method method = bindMethod;
    Class<?> targetClass = LayoutDoubleLineOptionBinder.targetClass;
    if (method == null) {
      try {
        Class[] parameterTypes = {FunctionDelegateComparator.classForName("android.view.View")};
        Class returnType = FunctionDelegateComparator.classForName(
            "com.telmetia.leopard.databinding.LayoutDoubleLineOptionBinding");
        // targetClass is assigned while the arguments are evaluated, before findMethod runs, so it
        // stays set even if the lookup fails.
        method = ReflectUtil.findMethod(
            LayoutDoubleLineOptionBinder.targetClass = FunctionDelegateComparator.classForName(
                "com.telmetia.leopard.databinding.LayoutDoubleLineOptionBinding"), "bind",
            parameterTypes, returnType);
        method.setAccessible(true);
        bindMethod = method;
      } catch (ClassNotFoundException e) {
        // Turns the checked lookup failure into an unchecked Error with the same message.
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      return (LayoutDoubleLineOptionBinding) method.invoke(LayoutDoubleLineOptionBinder.targetClass, new Object[] {view});
    } catch (InvocationTargetException e2) {
      // Rethrows the cause so callers see the exception from bind.
      throw e2.getCause();
    } catch (IllegalAccessException e3) {
      throw e3.getCause();
    }
  }
}
