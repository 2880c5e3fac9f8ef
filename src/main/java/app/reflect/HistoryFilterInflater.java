/*
 * Creates a history filter binding by reflectively invoking inflate(LayoutInflater, ViewGroup,
 * boolean) on the binding class with the caller's arguments in order. The Method is found on the
 * first call, cached statically, and reused afterwards. Every failure is rethrown unchanged via
 * sneakyThrow, so the method compiles without a throws clause.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentHistoryFilterRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class HistoryFilterInflater {
  private static Class bindingClass;

  private static Method inflateMethod;

  public static FragmentHistoryFilterRefreshedBinding inflate(Object arg0, Object arg1,
      boolean arg2) {
    try {
      final Class clazz = bindingClass;
      Method method = inflateMethod;
      // A null inflateMethod means no lookup has succeeded yet. Since bindingClass is set before
      // findMethod, a failed search leaves the class cached and the next call retries.
      if(method == null) {
        try {
          // The primitive boolean.class is required to match inflate's third parameter.
          Class[] paramTypes = new Class[] {
            FunctionDelegateComparator.classForName("android.view.LayoutInflater"),
            FunctionDelegateComparator.classForName("android.view.ViewGroup"),
            boolean.class
          };
          Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentHistoryFilterRefreshedBinding");
          Class currentClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentHistoryFilterRefreshedBinding");
          bindingClass = currentClass;
          method = ReflectUtil.findMethod(currentClass, "inflate", paramTypes, returnType);
          method.setAccessible(true);
          inflateMethod = method;
        } catch (ClassNotFoundException ex) {
          throw new NoClassDefFoundError(ex.getMessage());
        }
      }
      try {
        // Mismatched argument types cause IllegalArgumentException from invoke, which sneakyThrow
        // then rethrows.
        return (FragmentHistoryFilterRefreshedBinding)method.invoke(bindingClass, new Object[] {arg0,arg1,arg2});
      } catch (InvocationTargetException ex) {
        throw ex.getCause();
      } catch (IllegalAccessException ex) {
        throw ex.getCause();
      }
    } catch (Throwable ex) {
      // sneakyThrow never returns normally. The throw keyword marks the end of this path for the
      // compiler.
      throw sneakyThrow(ex);
    }
  }

  /**
   * The erased cast lets any Throwable, checked included, escape undeclared.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
    throw (T) t;
  }
}
