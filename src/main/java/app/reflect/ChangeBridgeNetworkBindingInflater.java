/*
 * Reflectively invokes inflate(LayoutInflater, ViewGroup, boolean) on
 * FragmentChangeBridgeNetworkRefreshedBinding and casts the result to that type. The lookup runs
 * only while the cached method is null; after the first success, each call costs a single invoke.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentChangeBridgeNetworkRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ChangeBridgeNetworkBindingInflater {
  private static Class bindingClass;

  private static Method method;

  public static FragmentChangeBridgeNetworkRefreshedBinding inflate(Object inflater, Object root,
      boolean attachToRoot) throws Throwable {
    Class currentClass = bindingClass;
    Method currentMethod = method;
    if (currentMethod == null) {
      try {
        Class<?>[] parameterTypes = { FunctionDelegateComparator.classForName("android.view.LayoutInflater"), FunctionDelegateComparator.classForName("android.view.ViewGroup"), boolean.class };
        Class<?> returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentChangeBridgeNetworkRefreshedBinding");
        currentClass = bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentChangeBridgeNetworkRefreshedBinding");
        currentMethod = ReflectUtil.findMethod(bindingClass, "inflate", parameterTypes, returnType);
        // Access is enabled before caching, so a cached method never needs this step again.
        currentMethod.setAccessible(true);
        method = currentMethod;
      } catch(ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      // inflater, root and the boxed attachToRoot are passed in the same order as parameterTypes.
      // An argument of the wrong type makes invoke throw IllegalArgumentException.
      return (FragmentChangeBridgeNetworkRefreshedBinding)currentMethod.invoke(currentClass, inflater, root, attachToRoot);
    } catch(InvocationTargetException e) {
      throw e.getCause();
    } catch(IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
