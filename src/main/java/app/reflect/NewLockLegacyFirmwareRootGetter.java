/*
 * Reads the root view of a FragmentNewLockLegacyFirmwareRefreshedBinding instance by calling its
 * no-argument getTypedRoot method by reflection and returning the RelativeLayout. The first call
 * resolves RelativeLayout and the binding class by name, finds the method with
 * ReflectUtil.findMethod and caches it. Later calls reuse the cached Method. Failures leave as
 * unchecked throws through rethrow.
 */
package app.reflect;

import android.widget.RelativeLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class NewLockLegacyFirmwareRootGetter {

  private static Class bindingClass;

  /**
   * Null until a lookup succeeds, so a failed lookup is repeated on the next call.
   */
  private static Method getRootMethod;

  public static RelativeLayout getRoot(Object binding) {
    try {
      Object owner = bindingClass;
      Object method = getRootMethod;
      // Tests the static field itself; the local copy holds the same value at this point.
      if (getRootMethod == null) {
        try {
          // The local first carries the empty parameter-type array for the lookup and is then
          // replaced by the Method found.
          method = new Class[0];
          Class returnClass = FunctionDelegateComparator.classForName("android.widget.RelativeLayout");
          owner = FunctionDelegateComparator.classForName(
              "com.telmetia.leopard.databinding.FragmentNewLockLegacyFirmwareRefreshedBinding");
          bindingClass = (Class) owner;
          method = ReflectUtil.findMethod(((Class) (owner)), "getTypedRoot", ((Class[]) (method)), returnClass);
          ((Method) (method)).setAccessible(true);
          getRootMethod = ((Method) (method));
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // Unlike the bind and inflate wrappers, the receiver here is the binding argument, and no
        // arguments are passed.
        return (RelativeLayout) ((Method) (method)).invoke(binding, new Object[0]);
      } catch (InvocationTargetException e) {
        // Passes on the exception getTypedRoot itself threw.
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable throwable) {
      // rethrow always throws; this throw only ends the branch for the compiler.
      throw rethrow(throwable);
    }
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // With T inferred as RuntimeException and the cast erased, a checked cause is rethrown
    // unchanged.
    throw (T) thrown;
  }
}
