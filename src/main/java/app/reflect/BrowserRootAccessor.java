/*
 * Returns the LinearLayout root of a FragmentBrowserBinding object by calling its no-argument
 * getRootView method reflectively. The method is resolved and cached on first use. Every failure
 * inside the body, checked or not, leaves getRoot through rethrow without a throws clause.
 */
package app.reflect;

import android.widget.LinearLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class BrowserRootAccessor {
  private static Class bindingClass;

  private static Method method;

  /**
   * binding is the receiver of an instance call. If it is null, invoke throws
   * NullPointerException, and if it is not of the binding class, invoke throws
   * IllegalArgumentException; both escape unchanged through rethrow.
   */
  public static LinearLayout getRoot(Object binding) {
    try {
      Class currentClass = bindingClass;
      Method currentMethod = method;
      if (currentMethod == null) {
        try {
          Class<?>[] parameterTypes = new Class<?>[0];
          Class<?> returnType = FunctionDelegateComparator.classForName("android.widget.LinearLayout");
          currentClass = bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentBrowserBinding");
          currentMethod = ReflectUtil.findMethod(bindingClass, "getRootView", parameterTypes, returnType);
          currentMethod.setAccessible(true);
          method = currentMethod;
        } catch(ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        return (LinearLayout)currentMethod.invoke(binding);
      } catch(InvocationTargetException e) {
        throw e.getCause();
      } catch(IllegalAccessException e) {
        throw e.getCause();
      }
    } catch(Throwable e) {
      throw rethrow(e);
    }
  }

  // Rethrows any throwable without declaring it as checked.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
