/*
 * Produces a FragmentChooseLockBinding for a view by invoking the class's bind(View) method
 * through reflection. The first call resolves and caches the class and method with access enabled,
 * and a missing class surfaces as NoClassDefFoundError.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentChooseLockBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ChooseLockBindingBinder {
  private static Class bindingClass;

  private static Method method;

  public static FragmentChooseLockBinding bind(Object view) throws Throwable {
    Class currentClass = bindingClass;
    Method currentMethod = method;
    // Once method is cached this branch is skipped, and the bindingClass read above holds the
    // class the method belongs to.
    if (currentMethod == null) {
      try {
        Class<?>[] parameterTypes = { FunctionDelegateComparator.classForName("android.view.View") };
        Class<?> returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentChooseLockBinding");
        currentClass = bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentChooseLockBinding");
        currentMethod = ReflectUtil.findMethod(bindingClass, "bind", parameterTypes, returnType);
        // Enabling access lets invoke reach bind even if it is not public.
        currentMethod.setAccessible(true);
        method = currentMethod;
      } catch(ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      return (FragmentChooseLockBinding)currentMethod.invoke(currentClass, view);
    } catch(InvocationTargetException e) {
      // Because of this unwrapping, callers catch the same exception that bind threw.
      throw e.getCause();
    } catch(IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
