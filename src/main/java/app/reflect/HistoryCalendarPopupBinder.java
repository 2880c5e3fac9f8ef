/*
 * Turns an existing view into a history calendar popup binding by calling the binding class's
 * bind(View) through reflection. The class and Method are looked up by name on the first call and
 * kept in static fields. Later calls reuse them, and exceptions raised by bind reach the caller
 * unwrapped.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentHistoryCalendarPopupRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class HistoryCalendarPopupBinder {
  private static Class bindingClass;

  private static Method bindMethod;

  public static FragmentHistoryCalendarPopupRefreshedBinding bind(Object arg0) throws Throwable {
    final Class clazz = bindingClass;
    Method method = bindMethod;
    // bindingClass is assigned before findMethod, so after a failed search the class is cached but
    // bindMethod stays null, and the next call repeats the lookup.
    if(method == null) {
      try {
        Class[] paramTypes = new Class[] {
          FunctionDelegateComparator.classForName("android.view.View")
        };
        // Return type and declaring class are the same binding class, so bind must return its own
        // class.
        Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentHistoryCalendarPopupRefreshedBinding");
        Class currentClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentHistoryCalendarPopupRefreshedBinding");
        bindingClass = currentClass;
        method = ReflectUtil.findMethod(currentClass, "bind", paramTypes, returnType);
        method.setAccessible(true);
        bindMethod = method;
      } catch (ClassNotFoundException ex) {
        throw new NoClassDefFoundError(ex.getMessage());
      }
    }
    try {
      // The class object is the receiver, which Method.invoke ignores if bind is static.
      return (FragmentHistoryCalendarPopupRefreshedBinding)method.invoke(bindingClass, new Object[] {arg0});
    } catch (InvocationTargetException ex) {
      throw ex.getCause();
    } catch (IllegalAccessException ex) {
      throw ex.getCause();
    }
  }
}
