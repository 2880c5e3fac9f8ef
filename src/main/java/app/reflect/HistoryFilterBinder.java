/*
 * Produces a history filter binding from an existing view by invoking the binding class's
 * bind(View) through reflection. The class and Method are resolved once by name, stored in static
 * fields, and reused on later calls. Exceptions from bind propagate unwrapped under throws
 * Throwable.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentHistoryFilterRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class HistoryFilterBinder {
  private static Class bindingClass;

  private static Method bindMethod;

  public static FragmentHistoryFilterRefreshedBinding bind(Object arg0) throws Throwable {
    final Class clazz = bindingClass;
    Method method = bindMethod;
    // Only bindMethod is checked. A lookup that fails after bindingClass is assigned is simply
    // redone on the next call.
    if(method == null) {
      try {
        Class[] paramTypes = new Class[] {
          FunctionDelegateComparator.classForName("android.view.View")
        };
        Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentHistoryFilterRefreshedBinding");
        Class currentClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentHistoryFilterRefreshedBinding");
        bindingClass = currentClass;
        method = ReflectUtil.findMethod(currentClass, "bind", paramTypes, returnType);
        method.setAccessible(true);
        bindMethod = method;
      } catch (ClassNotFoundException ex) {
        // A failed class lookup becomes NoClassDefFoundError with the same message.
        throw new NoClassDefFoundError(ex.getMessage());
      }
    }
    try {
      // The class object is passed as the receiver, which Method.invoke ignores for a static
      // target.
      return (FragmentHistoryFilterRefreshedBinding)method.invoke(bindingClass, new Object[] {arg0});
    } catch (InvocationTargetException ex) {
      throw ex.getCause();
    } catch (IllegalAccessException ex) {
      throw ex.getCause();
    }
  }
}
