/*
 * Turns an existing view into a forgot-password binding by invoking the binding class's bind
 * method, which takes one android View, through reflection. The class and Method are resolved by
 * name once, stored in static fields, and reused by every later call. Exceptions thrown by bind
 * reach the caller unwrapped, which the throws Throwable clause allows.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentForgotPasswordRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ForgotPasswordRefreshedBinder {
  private static Class bindingClass;

  private static Method bindMethod;

  public static FragmentForgotPasswordRefreshedBinding bind(Object arg0) throws Throwable {
    final Class clazz = bindingClass;
    Method method = bindMethod;
    // Null means no lookup has succeeded yet. The guard reads only bindMethod, so a half-finished
    // earlier attempt is simply redone.
    if(method == null) {
      try {
        Class[] paramTypes = new Class[] {
          FunctionDelegateComparator.classForName("android.view.View")
        };
        // Return type and declaring class are the same binding class, so the search expects bind
        // to return an instance of its own class.
        Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentForgotPasswordRefreshedBinding");
        Class currentClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentForgotPasswordRefreshedBinding");
        bindingClass = currentClass;
        method = ReflectUtil.findMethod(currentClass, "bind", paramTypes, returnType);
        method.setAccessible(true);
        bindMethod = method;
      } catch (ClassNotFoundException ex) {
        // A ClassNotFoundException from the name lookups becomes a NoClassDefFoundError that
        // carries the same message.
        throw new NoClassDefFoundError(ex.getMessage());
      }
    }
    try {
      return (FragmentForgotPasswordRefreshedBinding)method.invoke(bindingClass, new Object[] {arg0});
    } catch (InvocationTargetException ex) {
      throw ex.getCause();
    } catch (IllegalAccessException ex) {
      throw ex.getCause();
    }
  }
}
