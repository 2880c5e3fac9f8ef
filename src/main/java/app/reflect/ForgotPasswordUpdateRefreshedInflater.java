/*
 * Creates a forgot-password-update binding by reflectively invoking the binding class's
 * inflate(LayoutInflater, ViewGroup, boolean) with the caller's three arguments in order. The
 * Method is looked up on the first call and cached in static fields for reuse. All failures,
 * checked or not, are rethrown unchanged through sneakyThrow, so no throws clause is needed.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentForgotPasswordUpdateRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ForgotPasswordUpdateRefreshedInflater {
  private static Class bindingClass;

  private static Method inflateMethod;

  public static FragmentForgotPasswordUpdateRefreshedBinding inflate(Object arg0, Object arg1,
      boolean arg2) {
    try {
      final Class clazz = bindingClass;
      Method method = inflateMethod;
      // Only the cached Method is tested. bindingClass is set before findMethod, so a failed
      // search can leave the class cached while the next call redoes the search.
      if(method == null) {
        try {
          // The parameter order, LayoutInflater then ViewGroup then primitive boolean, must match
          // inflate exactly for the search to succeed.
          Class[] paramTypes = new Class[] {
            FunctionDelegateComparator.classForName("android.view.LayoutInflater"),
            FunctionDelegateComparator.classForName("android.view.ViewGroup"),
            boolean.class
          };
          Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentForgotPasswordUpdateRefreshedBinding");
          Class currentClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentForgotPasswordUpdateRefreshedBinding");
          bindingClass = currentClass;
          method = ReflectUtil.findMethod(currentClass, "inflate", paramTypes, returnType);
          method.setAccessible(true);
          inflateMethod = method;
        } catch (ClassNotFoundException ex) {
          throw new NoClassDefFoundError(ex.getMessage());
        }
      }
      try {
        // arg0 and arg1 are typed Object here, so a wrong argument type surfaces only at runtime
        // as IllegalArgumentException from invoke.
        return (FragmentForgotPasswordUpdateRefreshedBinding)method.invoke(bindingClass, new Object[] {arg0,arg1,arg2});
      } catch (InvocationTargetException ex) {
        throw ex.getCause();
      } catch (IllegalAccessException ex) {
        throw ex.getCause();
      }
    } catch (Throwable ex) {
      // sneakyThrow never returns normally. Writing throw lets the compiler treat this path as
      // ending the method.
      throw sneakyThrow(ex);
    }
  }

  /**
   * T is inferred as RuntimeException, so the erased cast lets checked exceptions escape
   * undeclared.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
    throw (T) t;
  }
}
