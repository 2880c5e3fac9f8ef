/*
 * Returns the LinearLayout root of a FragmentNewLocksScanningRefreshedBinding by reflectively
 * calling its no-argument getRootLinearLayout. The first call loads LinearLayout and the binding
 * class by name, finds the method with ReflectUtil.findMethod and caches it in a static field for
 * later calls. Every failure is rethrown unchecked through rethrow.
 */
package app.reflect;

import android.widget.LinearLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class NewLocksScanningRootGetter {

  private static Class bindingClass;

  /**
   * Null until a lookup succeeds, and it decides whether the lookup runs again.
   */
  private static Method getRootMethod;

  public static LinearLayout getRoot(Object binding) {
    try {
      Object owner = bindingClass;
      Object method = getRootMethod;
      // Checks the field directly; the local holds the same value at this point.
      if (getRootMethod == null) {
        try {
          // The local first holds the empty parameter-type array and is then overwritten with the
          // Method found.
          method = new Class[0];
          Class returnClass = FunctionDelegateComparator.classForName("android.widget.LinearLayout");
          owner = FunctionDelegateComparator.classForName(
              "com.telmetia.leopard.databinding.FragmentNewLocksScanningRefreshedBinding");
          bindingClass = (Class) owner;
          // Searches the bindingClass field just assigned for getRootLinearLayout with no
          // parameters and a LinearLayout result.
          method = ReflectUtil.findMethod(bindingClass, "getRootLinearLayout", ((Class[]) (method)), returnClass);
          ((Method) (method)).setAccessible(true);
          getRootMethod = ((Method) (method));
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // The binding passed in is the receiver, and no arguments are given.
        return (LinearLayout) ((Method) (method)).invoke(binding, new Object[0]);
      } catch (InvocationTargetException e) {
        // Surfaces the exception getRootLinearLayout threw.
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable throwable) {
      // rethrow always throws; the throw only ends the branch for the compiler.
      throw rethrow(throwable);
    }
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The erased cast, with T inferred as RuntimeException, lets a checked exception out
    // unchanged.
    throw (T) thrown;
  }
}
