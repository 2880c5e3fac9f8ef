/*
 * Creates a help-center web-view binding by reflectively calling inflate(LayoutInflater,
 * ViewGroup, boolean) on the binding class. The three arguments are passed through in order. The
 * Method is resolved on the first call and cached statically. Any Throwable, checked or not, is
 * rethrown unchanged via sneakyThrow, so the signature declares no exceptions.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentHelpCenterWebViewBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class HelpCenterWebViewInflater {
  private static Class bindingClass;

  private static Method inflateMethod;

  public static FragmentHelpCenterWebViewBinding inflate(Object arg0, Object arg1, boolean arg2) {
    try {
      final Class clazz = bindingClass;
      Method method = inflateMethod;
      // Only the cached Method decides whether to look up again. A failed earlier search leaves it
      // null, so this call retries.
      if(method == null) {
        try {
          // boolean.class rather than Boolean.class is needed to match the primitive third
          // parameter.
          Class[] paramTypes = new Class[] {
            FunctionDelegateComparator.classForName("android.view.LayoutInflater"),
            FunctionDelegateComparator.classForName("android.view.ViewGroup"),
            boolean.class
          };
          Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentHelpCenterWebViewBinding");
          Class currentClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentHelpCenterWebViewBinding");
          bindingClass = currentClass;
          method = ReflectUtil.findMethod(currentClass, "inflate", paramTypes, returnType);
          method.setAccessible(true);
          inflateMethod = method;
        } catch (ClassNotFoundException ex) {
          throw new NoClassDefFoundError(ex.getMessage());
        }
      }
      try {
        // invoke unboxes the boxed arg2. Non-matching types for arg0 or arg1 cause
        // IllegalArgumentException, which is rethrown below.
        return (FragmentHelpCenterWebViewBinding)method.invoke(bindingClass, new Object[] {arg0,arg1,arg2});
      } catch (InvocationTargetException ex) {
        throw ex.getCause();
      } catch (IllegalAccessException ex) {
        throw ex.getCause();
      }
    } catch (Throwable ex) {
      // sneakyThrow never returns; throw is used so the compiler sees this path ending.
      throw sneakyThrow(ex);
    }
  }

  /**
   * T is inferred as RuntimeException and the cast is erased, so checked throwables pass without
   * being declared.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
    throw (T) t;
  }
}
