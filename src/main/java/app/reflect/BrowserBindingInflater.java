/*
 * Forwards inflate(LayoutInflater, ViewGroup, boolean) calls to FragmentBrowserBinding through
 * reflection. The method is found once, by its name, these three parameter types and the binding
 * return type, and is kept in a static field with access enabled. Each later call reuses it and
 * only performs the invoke.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentBrowserBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class BrowserBindingInflater {
  private static Class bindingClass;

  private static Method method;

  public static FragmentBrowserBinding inflate(Object inflater, Object root,
      boolean attachToRoot) throws Throwable {
    Class currentClass = bindingClass;
    Method currentMethod = method;
    if (currentMethod == null) {
      try {
        // The third parameter type is the primitive boolean.class, not Boolean, so the lookup
        // targets a method declared with a primitive flag.
        Class<?>[] parameterTypes = { FunctionDelegateComparator.classForName("android.view.LayoutInflater"), FunctionDelegateComparator.classForName("android.view.ViewGroup"), boolean.class };
        Class<?> returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentBrowserBinding");
        currentClass = bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentBrowserBinding");
        currentMethod = ReflectUtil.findMethod(bindingClass, "inflate", parameterTypes, returnType);
        currentMethod.setAccessible(true);
        method = currentMethod;
      } catch(ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      // attachToRoot is boxed to Boolean for invoke and unboxed again to match the primitive
      // parameter.
      return (FragmentBrowserBinding)currentMethod.invoke(currentClass, inflater, root, attachToRoot);
    } catch(InvocationTargetException e) {
      throw e.getCause();
    } catch(IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
