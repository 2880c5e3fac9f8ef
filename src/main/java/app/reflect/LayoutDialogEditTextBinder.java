/*
 * Calls, through reflection, the bind method of a class resolved by name, passing an
 * android.view.View and returning the binding it builds. The first call finds the class and Method
 * and caches them in static fields; later calls reuse them.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LayoutDialogEditTextBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class LayoutDialogEditTextBinder {
  private static Class targetClass;

  private static Method bindMethod;

  public static LayoutDialogEditTextBinding bindLayoutDialogEditText(Object view) throws Throwable {
    Method method = bindMethod;
    Class<?> targetClass = LayoutDialogEditTextBinder.targetClass;
    if (method == null) {
      try {
        Class[] parameterTypes = {FunctionDelegateComparator.classForName("android.view.View")};
        Class returnType = FunctionDelegateComparator.classForName(
            "com.telmetia.leopard.databinding.LayoutDialogEditTextBinding");
        method = ReflectUtil.findMethod(
            LayoutDialogEditTextBinder.targetClass = FunctionDelegateComparator.classForName(
                "com.telmetia.leopard.databinding.LayoutDialogEditTextBinding"), "bind",
            parameterTypes, returnType);
        // Done before caching, so any call that finds bindMethod set can invoke it directly.
        method.setAccessible(true);
        bindMethod = method;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      // The receiver is the Class object, which invoke ignores for a static bind.
      return (LayoutDialogEditTextBinding) method.invoke(LayoutDialogEditTextBinder.targetClass,
          new Object[] {view});
    } catch (InvocationTargetException e2) {
      // Unwraps so the caller gets the exception bind itself threw.
      throw e2.getCause();
    } catch (IllegalAccessException e3) {
      throw e3.getCause();
    }
  }
}
