/*
 * Calls bind(View) on FragmentChangeBridgeNetworkRefreshedBinding reflectively and returns the
 * binding it builds. The first call resolves and caches the class and method. A
 * ClassNotFoundException during that step becomes a NoClassDefFoundError, and exceptions thrown by
 * bind itself are rethrown unwrapped.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentChangeBridgeNetworkRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ChangeBridgeNetworkBindingBinder {
  private static Class bindingClass;

  private static Method method;

  public static FragmentChangeBridgeNetworkRefreshedBinding bind(Object view) throws Throwable {
    Class currentClass = bindingClass;
    Method currentMethod = method;
    // Only the method cache is checked. bindingClass may already be set by an earlier attempt
    // whose findMethod call failed, and in that case it is simply resolved again.
    if (currentMethod == null) {
      try {
        Class<?>[] parameterTypes = { FunctionDelegateComparator.classForName("android.view.View") };
        Class<?> returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentChangeBridgeNetworkRefreshedBinding");
        currentClass = bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentChangeBridgeNetworkRefreshedBinding");
        currentMethod = ReflectUtil.findMethod(bindingClass, "bind", parameterTypes, returnType);
        currentMethod.setAccessible(true);
        method = currentMethod;
      } catch(ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      // invoke passes currentClass as the receiver, which Method.invoke ignores when the target
      // method is static.
      return (FragmentChangeBridgeNetworkRefreshedBinding)currentMethod.invoke(currentClass, view);
    } catch(InvocationTargetException e) {
      throw e.getCause();
    } catch(IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
