/*
 * Returns the root LinearLayout of a given forgot-password binding instance by calling its
 * no-argument getLinearRoot method through reflection. The Method is found on the first call,
 * cached in static fields, and reused by later calls. Any failure is rethrown as it is through
 * sneakyThrow.
 */
package app.reflect;

import android.widget.LinearLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ForgotPasswordRefreshedRootAccessor {
  private static Class bindingClass;

  private static Method rootMethod;

  public static LinearLayout getRoot(Object binding) {
    try {
      final Class clazz = bindingClass;
      Method method = rootMethod;
      if(method == null) {
        try {
          // The empty array selects a method that takes no parameters.
          Class[] paramTypes = new Class[] {
          };
          Class returnType = FunctionDelegateComparator.classForName("android.widget.LinearLayout");
          Class currentClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentForgotPasswordRefreshedBinding");
          bindingClass = currentClass;
          // The lookup passes LinearLayout as the expected return type, which matches the cast
          // applied to the result below.
          method = ReflectUtil.findMethod(currentClass, "getLinearRoot", paramTypes, returnType);
          method.setAccessible(true);
          rootMethod = method;
        } catch (ClassNotFoundException ex) {
          throw new NoClassDefFoundError(ex.getMessage());
        }
      }
      try {
        // This is an instance call with binding as the receiver. It must be an instance of the
        // binding class, otherwise invoke throws IllegalArgumentException, which sneakyThrow
        // passes on.
        return (LinearLayout)method.invoke(binding, new Object[] {});
      } catch (InvocationTargetException ex) {
        throw ex.getCause();
      } catch (IllegalAccessException ex) {
        throw ex.getCause();
      }
    } catch (Throwable ex) {
      throw sneakyThrow(ex);
    }
  }

  /**
   * The unchecked cast is erased at runtime, so t is rethrown as it is while the compiler treats
   * it as unchecked.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
    throw (T) t;
  }
}
