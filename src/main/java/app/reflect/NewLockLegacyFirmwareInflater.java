/*
 * Calls inflate(LayoutInflater, ViewGroup, boolean) on
 * FragmentNewLockLegacyFirmwareRefreshedBinding through reflection. On the first call the
 * parameter types and the binding class are loaded by name, ReflectUtil.findMethod supplies the
 * method, and class and method are cached in static fields for every later call. The boolean is
 * boxed for the call. Any failure is rethrown through rethrow, so inflate declares no checked
 * exceptions.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentNewLockLegacyFirmwareRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class NewLockLegacyFirmwareInflater {

  private static Class bindingClass;

  /**
   * Stays null until a lookup completes; a throwing lookup leaves it null, and the next call
   * searches again.
   */
  private static Method inflateMethod;

  public static FragmentNewLockLegacyFirmwareRefreshedBinding inflate(Object inflater, Object parent,
      boolean attachToParent) {
    try {
      Object owner = bindingClass;
      Method method = inflateMethod;
      // The cache test reads only the method, so a bindingClass set by an earlier failed attempt
      // does not skip the lookup.
      if (method == null) {
        try {
          Class layoutInflaterClass = FunctionDelegateComparator.classForName("android.view.LayoutInflater");
          Class viewGroupClass = FunctionDelegateComparator.classForName("android.view.ViewGroup");
          // The primitive boolean type, not Boolean.class, so the parameter list describes
          // inflate(LayoutInflater, ViewGroup, boolean).
          Class booleanClass = Boolean.TYPE;
          Class returnClass = FunctionDelegateComparator.classForName(
              "com.telmetia.leopard.databinding.FragmentNewLockLegacyFirmwareRefreshedBinding");
          owner = FunctionDelegateComparator.classForName(
              "com.telmetia.leopard.databinding.FragmentNewLockLegacyFirmwareRefreshedBinding");
          bindingClass = (Class) owner;
          method = ReflectUtil
              .findMethod(((Class) (owner)), "inflate",
                  new Class[]{layoutInflaterClass, viewGroupClass, booleanClass}, returnClass);
          // Makes the method callable even if it is not public.
          method.setAccessible(true);
          inflateMethod = method;
        } catch (ClassNotFoundException e) {
          // Wraps the checked lookup failure in an Error, which then leaves through the outer
          // catch as is.
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        inflater = (FragmentNewLockLegacyFirmwareRefreshedBinding) method
            .invoke(owner, new Object[]{inflater, parent, Boolean.valueOf(attachToParent)});
        return ((FragmentNewLockLegacyFirmwareRefreshedBinding) inflater);
      } catch (InvocationTargetException e) {
        // Hands the caller the exception inflate itself threw rather than the
        // InvocationTargetException.
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable throwable) {
      // rethrow never returns; this throw only marks the branch as ending for the compiler.
      throw rethrow(throwable);
    }
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // T is inferred as RuntimeException and the cast is erased, so checked exceptions pass through
    // with their own type.
    throw (T) thrown;
  }
}
