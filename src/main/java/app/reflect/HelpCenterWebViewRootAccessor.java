/*
 * Returns the root LinearLayout of a given help-center web-view binding by reflectively calling
 * the binding's no-argument getRootView method. The Method is resolved once, cached in static
 * fields, and reused on every later call. Failures are rethrown as they are through sneakyThrow.
 */
package app.reflect;

import android.widget.LinearLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class HelpCenterWebViewRootAccessor {
  private static Class bindingClass;

  private static Method rootMethod;

  public static LinearLayout getRoot(Object binding) {
    try {
      final Class clazz = bindingClass;
      Method method = rootMethod;
      if(method == null) {
        try {
          Class[] paramTypes = new Class[] {
          };
          // LinearLayout is the expected return type, which matches the cast applied to the
          // result.
          Class returnType = FunctionDelegateComparator.classForName("android.widget.LinearLayout");
          Class currentClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentHelpCenterWebViewBinding");
          bindingClass = currentClass;
          // The search asks for getRootView with no parameters and a LinearLayout result.
          method = ReflectUtil.findMethod(currentClass, "getRootView", paramTypes, returnType);
          method.setAccessible(true);
          rootMethod = method;
        } catch (ClassNotFoundException ex) {
          throw new NoClassDefFoundError(ex.getMessage());
        }
      }
      try {
        // binding is the receiver of an instance call. A null or foreign object makes invoke
        // throw, and the exception is passed on through sneakyThrow.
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
   * The cast is erased at runtime, so t leaves as it is while looking unchecked to the compiler.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
    throw (T) t;
  }
}
