/*
 * Reflectively calls inflate(LayoutInflater, ViewGroup, boolean) on
 * FragmentChangePasswordRefreshedBinding and returns the new binding. The whole body sits inside a
 * catch-all that hands every throwable to rethrow, so callers need not handle checked exceptions
 * yet still see the original one. The method is found on first use and cached.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentChangePasswordRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ChangePasswordBindingInflater {
  private static Class bindingClass;

  private static Method method;

  /**
   * No throws clause is declared, but checked exceptions, including those thrown by inflate, still
   * propagate through rethrow.
   */
  public static FragmentChangePasswordRefreshedBinding inflate(Object inflater, Object root,
      boolean attachToRoot) {
    try {
      Class currentClass = bindingClass;
      Method currentMethod = method;
      if (currentMethod == null) {
        try {
          Class<?>[] parameterTypes = { FunctionDelegateComparator.classForName("android.view.LayoutInflater"), FunctionDelegateComparator.classForName("android.view.ViewGroup"), boolean.class };
          Class<?> returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentChangePasswordRefreshedBinding");
          currentClass = bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentChangePasswordRefreshedBinding");
          currentMethod = ReflectUtil.findMethod(bindingClass, "inflate", parameterTypes, returnType);
          currentMethod.setAccessible(true);
          method = currentMethod;
        } catch(ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        return (FragmentChangePasswordRefreshedBinding)currentMethod.invoke(currentClass, inflater, root, attachToRoot);
      } catch(InvocationTargetException e) {
        throw e.getCause();
      } catch(IllegalAccessException e) {
        throw e.getCause();
      }
    } catch(Throwable e) {
      // rethrow never returns. Writing throw in front of the call lets the compiler see that the
      // method cannot fall through without a value.
      throw rethrow(e);
    }
  }

  // Rethrows any throwable without declaring it as checked.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so the original throwable is thrown unchanged.
    throw (T) thrown;
  }
}
