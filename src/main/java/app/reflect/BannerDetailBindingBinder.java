/*
 * Calls bind(View) on FragmentBannerDetailRefreshedBinding through reflection. The first call
 * looks up the class and method by name and caches them in static fields, and later calls skip the
 * lookup and go straight to invoke.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentBannerDetailRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class BannerDetailBindingBinder {
  private static Class bindingClass;

  private static Method method;

  public static FragmentBannerDetailRefreshedBinding bind(Object view) throws Throwable {
    Class currentClass = bindingClass;
    Method currentMethod = method;
    // A null cache means no earlier call finished the lookup. A failed lookup leaves it null, so
    // the next call starts over.
    if (currentMethod == null) {
      try {
        Class<?>[] parameterTypes = { FunctionDelegateComparator.classForName("android.view.View") };
        Class<?> returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentBannerDetailRefreshedBinding");
        currentClass = bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentBannerDetailRefreshedBinding");
        currentMethod = ReflectUtil.findMethod(bindingClass, "bind", parameterTypes, returnType);
        currentMethod.setAccessible(true);
        // The method is cached only after setAccessible succeeds, so a method that could not be
        // made accessible is never stored.
        method = currentMethod;
      } catch(ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      // Method.invoke ignores currentClass as the receiver when bind is static.
      return (FragmentBannerDetailRefreshedBinding)currentMethod.invoke(currentClass, view);
    } catch(InvocationTargetException e) {
      throw e.getCause();
    } catch(IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
