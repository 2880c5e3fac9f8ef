/*
 * Builds a forgot-password-update binding from an existing view by calling bind(View) on the
 * binding class through reflection. The class and Method are resolved once by name, held in static
 * fields, and reused on every later call. Exceptions thrown by bind reach the caller unwrapped.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentForgotPasswordUpdateRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ForgotPasswordUpdateRefreshedBinder {
  private static Class bindingClass;

  private static Method bindMethod;

  public static FragmentForgotPasswordUpdateRefreshedBinding bind(Object arg0) throws Throwable {
    final Class clazz = bindingClass;
    Method method = bindMethod;
    // The lookup runs only while bindMethod is null. Because bindingClass is assigned before
    // findMethod, a failed search leaves bindMethod null and the next call retries.
    if(method == null) {
      try {
        Class[] paramTypes = new Class[] {
          FunctionDelegateComparator.classForName("android.view.View")
        };
        // Return type and declaring class are the same binding class, so bind must return an
        // instance of its own class.
        Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentForgotPasswordUpdateRefreshedBinding");
        Class currentClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentForgotPasswordUpdateRefreshedBinding");
        bindingClass = currentClass;
        method = ReflectUtil.findMethod(currentClass, "bind", paramTypes, returnType);
        method.setAccessible(true);
        bindMethod = method;
      } catch (ClassNotFoundException ex) {
        throw new NoClassDefFoundError(ex.getMessage());
      }
    }
    try {
      // The class object is passed as the receiver, which Method.invoke ignores for a static
      // target. A null returned by bind passes through as null.
      return (FragmentForgotPasswordUpdateRefreshedBinding)method.invoke(bindingClass, new Object[] {arg0});
    } catch (InvocationTargetException ex) {
      throw ex.getCause();
    } catch (IllegalAccessException ex) {
      throw ex.getCause();
    }
  }
}
