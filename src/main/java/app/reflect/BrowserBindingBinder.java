/*
 * Wraps FragmentBrowserBinding.bind(View) in a reflective call. The first call resolves the View
 * and binding classes by name, finds the method with that signature and return type, and caches
 * it. Every call then invokes it with the caller's view.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentBrowserBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class BrowserBindingBinder {
  private static Class bindingClass;

  private static Method method;

  public static FragmentBrowserBinding bind(Object view) throws Throwable {
    Class currentClass = bindingClass;
    Method currentMethod = method;
    if (currentMethod == null) {
      try {
        Class<?>[] parameterTypes = { FunctionDelegateComparator.classForName("android.view.View") };
        Class<?> returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentBrowserBinding");
        currentClass = bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentBrowserBinding");
        currentMethod = ReflectUtil.findMethod(bindingClass, "bind", parameterTypes, returnType);
        currentMethod.setAccessible(true);
        method = currentMethod;
      } catch(ClassNotFoundException e) {
        // Only the message of the missing-class failure is kept; the ClassNotFoundException is not
        // attached as a cause.
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      return (FragmentBrowserBinding)currentMethod.invoke(currentClass, view);
    } catch(InvocationTargetException e) {
      // Unwraps the exception thrown inside bind, so callers see it directly instead of the
      // reflective wrapper.
      throw e.getCause();
    } catch(IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
