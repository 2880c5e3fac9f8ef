/*
 * Creates a history calendar popup binding by reflectively calling the binding class's
 * inflate(LayoutInflater, ViewGroup, boolean). That method is found once and cached in static
 * fields. Checked exceptions are declared through throws Throwable instead of using sneakyThrow,
 * so callers must handle or declare Throwable.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentHistoryCalendarPopupRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class HistoryCalendarPopupInflater {
  private static Class bindingClass;

  private static Method inflateMethod;

  public static FragmentHistoryCalendarPopupRefreshedBinding inflate(Object arg0, Object arg1,
      boolean arg2) throws Throwable {
    final Class clazz = bindingClass;
    Method method = inflateMethod;
    // The lookup repeats until it succeeds once, because only a non-null inflateMethod skips it.
    if(method == null) {
      try {
        // The order LayoutInflater, ViewGroup, then primitive boolean must match inflate exactly.
        // Boolean.class would not match.
        Class[] paramTypes = new Class[] {
          FunctionDelegateComparator.classForName("android.view.LayoutInflater"),
          FunctionDelegateComparator.classForName("android.view.ViewGroup"),
          boolean.class
        };
        Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentHistoryCalendarPopupRefreshedBinding");
        Class currentClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentHistoryCalendarPopupRefreshedBinding");
        bindingClass = currentClass;
        method = ReflectUtil.findMethod(currentClass, "inflate", paramTypes, returnType);
        method.setAccessible(true);
        inflateMethod = method;
      } catch (ClassNotFoundException ex) {
        throw new NoClassDefFoundError(ex.getMessage());
      }
    }
    try {
      // arg2 is autoboxed into the array, and invoke unboxes it. Wrong types for arg0 or arg1
      // cause IllegalArgumentException, which is not caught here.
      return (FragmentHistoryCalendarPopupRefreshedBinding)method.invoke(bindingClass, new Object[] {arg0,arg1,arg2});
    } catch (InvocationTargetException ex) {
      // Rethrows the exception raised inside inflate itself.
      throw ex.getCause();
    } catch (IllegalAccessException ex) {
      throw ex.getCause();
    }
  }
}
