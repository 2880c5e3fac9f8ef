/*
 * Inflates a layout through reflection: it resolves a class by name, finds its inflate method
 * taking a LayoutInflater, a ViewGroup and a boolean, and calls it with the caller's three
 * arguments. The Method is found on the first call and cached in a static field. The public method
 * declares no checked exception; any Throwable from lookup or invoke is passed on unchanged
 * through rethrow.
 */
package app.reflect;

import com.telmetia.leopard.databinding.ItemviewChooseMatterLockBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ItemviewChooseMatterLockInflater {
  private static Class targetClass;

  private static Method inflateMethod;

  public static ItemviewChooseMatterLockBinding inflateItemviewChooseMatterLock(
      Object layoutInflater, Object viewGroup, boolean z) {
    try {
      Method method = inflateMethod;
      Class<?> targetClass = ItemviewChooseMatterLockInflater.targetClass;
      if (method == null) {
        try {
          // boolean.class names the primitive type, so the lookup matches an inflate declared with
          // boolean, not Boolean.
          Class[] parameterTypes = {FunctionDelegateComparator.classForName("android.view.LayoutInflater"),
              FunctionDelegateComparator.classForName("android.view.ViewGroup"), boolean.class};
          Class returnType = FunctionDelegateComparator.classForName(
              "com.telmetia.leopard.databinding.ItemviewChooseMatterLockBinding");
          method = ReflectUtil.findMethod(
              ItemviewChooseMatterLockInflater.targetClass = FunctionDelegateComparator.classForName(
                  "com.telmetia.leopard.databinding.ItemviewChooseMatterLockBinding"), "inflate",
              parameterTypes, returnType);
          method.setAccessible(true);
          inflateMethod = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // z is boxed because invoke takes Objects; reflection unboxes it back to the primitive
        // parameter.
        return (ItemviewChooseMatterLockBinding) method.invoke(ItemviewChooseMatterLockInflater.targetClass,
            new Object[] {layoutInflater, viewGroup, Boolean.valueOf(z)});
      } catch (InvocationTargetException e2) {
        throw e2.getCause();
      } catch (IllegalAccessException e3) {
        throw e3.getCause();
      }
    } catch (Throwable th) {
      throw rethrow(th);
    }
  }

  // Rethrows any throwable, checked ones included, without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
    // The cast to T is erased, so nothing is checked at run time and th leaves unchanged; the
    // RuntimeException return type only lets callers write throw rethrow(th).
    throw (T) th;
  }
}
