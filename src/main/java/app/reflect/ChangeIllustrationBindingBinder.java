/*
 * Turns a view into a FragmentChangeIllustrationBinding by invoking the class's bind(View) method
 * through reflection. The class and method are looked up on the first call and held in static
 * fields, which every later call reads instead of repeating the lookup.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentChangeIllustrationBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ChangeIllustrationBindingBinder {
  private static Class bindingClass;

  private static Method method;

  public static FragmentChangeIllustrationBinding bind(Object view) throws Throwable {
    Class currentClass = bindingClass;
    Method currentMethod = method;
    if (currentMethod == null) {
      try {
        Class<?>[] parameterTypes = { FunctionDelegateComparator.classForName("android.view.View") };
        Class<?> returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentChangeIllustrationBinding");
        currentClass = bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentChangeIllustrationBinding");
        currentMethod = ReflectUtil.findMethod(bindingClass, "bind", parameterTypes, returnType);
        currentMethod.setAccessible(true);
        // This is assigned last, after both the lookup and setAccessible succeed, so any exception
        // above leaves the cache empty for a retry.
        method = currentMethod;
      } catch(ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      return (FragmentChangeIllustrationBinding)currentMethod.invoke(currentClass, view);
    } catch(InvocationTargetException e) {
      // getCause yields the exception bind itself threw, so callers receive that rather than an
      // InvocationTargetException.
      throw e.getCause();
    } catch(IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
