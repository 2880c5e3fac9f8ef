/*
 * Invokes bind(View) on FragmentChangePasswordRefreshedBinding reflectively, caching the resolved
 * class and method after the first successful lookup. Later calls go straight to invoke, and
 * exceptions thrown by bind reach the caller unwrapped.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentChangePasswordRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ChangePasswordBindingBinder {
  private static Class bindingClass;

  private static Method method;

  public static FragmentChangePasswordRefreshedBinding bind(Object view) throws Throwable {
    Class currentClass = bindingClass;
    Method currentMethod = method;
    // Only the method field decides whether to run the lookup. A null method with bindingClass
    // already set can follow a failed findMethod call, and it just triggers a full lookup again.
    if (currentMethod == null) {
      try {
        Class<?>[] parameterTypes = { FunctionDelegateComparator.classForName("android.view.View") };
        Class<?> returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentChangePasswordRefreshedBinding");
        currentClass = bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentChangePasswordRefreshedBinding");
        currentMethod = ReflectUtil.findMethod(bindingClass, "bind", parameterTypes, returnType);
        currentMethod.setAccessible(true);
        method = currentMethod;
      } catch(ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      // view must be null or a View; any other type makes invoke throw IllegalArgumentException
      // before bind runs.
      return (FragmentChangePasswordRefreshedBinding)currentMethod.invoke(currentClass, view);
    } catch(InvocationTargetException e) {
      throw e.getCause();
    } catch(IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
