/*
 * Calls BaseFragment's showOptionsItems, which takes no arguments and returns void, on a given
 * fragment through reflection. The Method is located once, made accessible and cached in a static
 * field. Each later call invokes it directly on the fragment and returns nothing.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class OptionsItemsShower {
  private static Class targetClass;

  private static Method targetMethod;

  /**
   * The fragment must be an instance of BaseFragment or a subclass; otherwise invoke throws
   * IllegalArgumentException, which is rethrown without being declared.
   */
  public static void showOptionsItems(Object fragment) {
    try {
      Class cachedClass = targetClass;
      Method method = targetMethod;
      if (method == null) {
        try {
          Class<?>[] _parameterTypes = new Class<?>[] {
          };
          Class<?> _returnType =
              void.class;
          Class<?> _targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.generic.BaseFragment");
          targetClass = _targetClass;
          method = ReflectUtil.findMethod(_targetClass, "showOptionsItems",
              _parameterTypes, _returnType);
          method.setAccessible(true);
          targetMethod = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // invoke returns null for a void method, so the result is dropped.
        method.invoke(fragment);
        return;
      } catch (InvocationTargetException e) {
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
    throw (T)t;
  }
}
