/*
 * Calls BaseFragment.setTitleIcon(int) through reflection on a given fragment with an icon
 * resource id. The Method is found by name, an int parameter and a void return, then made
 * accessible and cached on the first call; later calls reuse it. Every throwable leaves through
 * sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class TitleIconSetter {
  private static Class targetClass;

  private static Method targetMethod;

  public static void setTitleIcon(Object fragment, int iconRes) {
    try {
      Class cachedClass = targetClass;
      Method method = targetMethod;
      if (method == null) {
        try {
          // int.class is used rather than Integer because the parameter is a primitive int.
          Class<?> _param0Type =
              int.class;
          Class<?>[] _parameterTypes = new Class<?>[] {
              _param0Type
          };
          Class<?> _returnType =
              void.class;
          Class<?> _targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.generic.BaseFragment");
          targetClass = _targetClass;
          method = ReflectUtil.findMethod(_targetClass, "setTitleIcon",
              _parameterTypes, _returnType);
          method.setAccessible(true);
          targetMethod = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      // iconRes is boxed into the argument array, and invoke unboxes it for the int parameter.
      Object[] _targetArgs = new Object[] {
          iconRes
      };
      try {
        // The fragment is the receiver of the call and must be an instance of BaseFragment.
        method.invoke(fragment, _targetArgs);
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
