/*
 * Returns the LinearLayout root of a FragmentNewLockPairingSpinnerRefreshedBinding by calling its
 * no-argument getRootLinearLayout method by reflection. The first call loads LinearLayout and the
 * binding class by name, looks the method up with ReflectUtil.findMethod and caches it in a static
 * field. Every failure leaves through rethrow without a checked declaration.
 */
package app.reflect;

import android.widget.LinearLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class NewLockPairingSpinnerRootGetter {

  private static Class bindingClass;

  /**
   * Stays null until a lookup completes.
   */
  private static Method getRootMethod;

  public static LinearLayout getRoot(Object binding) {
    try {
      Object owner = bindingClass;
      Object method = getRootMethod;
      // Reads the field itself; the local copy holds the same value here.
      if (getRootMethod == null) {
        try {
          // The local is reused, first as the empty parameter-type array and then as the Method
          // found.
          method = new Class[0];
          Class returnClass = FunctionDelegateComparator.classForName("android.widget.LinearLayout");
          owner = FunctionDelegateComparator.classForName(
              "com.telmetia.leopard.databinding.FragmentNewLockPairingSpinnerRefreshedBinding");
          bindingClass = (Class) owner;
          method = ReflectUtil.findMethod(((Class) (owner)), "getRootLinearLayout", ((Class[]) (method)), returnClass);
          ((Method) (method)).setAccessible(true);
          getRootMethod = ((Method) (method));
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // The binding argument is the receiver, and an empty argument array is passed.
        return (LinearLayout) ((Method) (method)).invoke(binding, new Object[0]);
      } catch (InvocationTargetException e) {
        // Surfaces the exception getRootLinearLayout threw.
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable throwable) {
      // rethrow never returns; the throw only closes the branch for the compiler.
      throw rethrow(throwable);
    }
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The erased cast, with T inferred as RuntimeException, lets a checked exception through
    // unchanged.
    throw (T) thrown;
  }
}
