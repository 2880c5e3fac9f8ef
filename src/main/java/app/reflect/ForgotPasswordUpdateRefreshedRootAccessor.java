/*
 * Fetches the root ScrollView of a given forgot-password-update binding by calling the binding's
 * no-argument getRootView method through reflection. The Method is found once, stored in static
 * fields, and reused by every later call. Errors are rethrown unchanged through sneakyThrow.
 */
package app.reflect;

import android.widget.ScrollView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ForgotPasswordUpdateRefreshedRootAccessor {
  private static Class bindingClass;

  private static Method rootMethod;

  public static ScrollView getRoot(Object binding) {
    try {
      final Class clazz = bindingClass;
      Method method = rootMethod;
      if(method == null) {
        try {
          // The empty parameter array selects the no-argument overload.
          Class[] paramTypes = new Class[] {
          };
          // ScrollView is given as the expected return type, which matches the cast applied to the
          // result.
          Class returnType = FunctionDelegateComparator.classForName("android.widget.ScrollView");
          Class currentClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentForgotPasswordUpdateRefreshedBinding");
          bindingClass = currentClass;
          method = ReflectUtil.findMethod(currentClass, "getRootView", paramTypes, returnType);
          method.setAccessible(true);
          rootMethod = method;
        } catch (ClassNotFoundException ex) {
          throw new NoClassDefFoundError(ex.getMessage());
        }
      }
      try {
        // The binding argument is the receiver of an instance call. A null or wrong-typed binding
        // makes invoke throw, and sneakyThrow passes that exception on.
        return (ScrollView)method.invoke(binding, new Object[] {});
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
   * The erased generic cast rethrows t as it is, while callers see only an unchecked throw.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
    throw (T) t;
  }
}
