/*
 * Inflates a FragmentNewOtherLocksRefreshedBinding by reflectively calling its
 * inflate(LayoutInflater, ViewGroup, boolean). The first call loads LayoutInflater, ViewGroup and
 * the binding class by name, takes the method from ReflectUtil.findMethod and caches class and
 * method in static fields. Later calls go straight to invoke. Failures leave as unchecked throws
 * through rethrow, so inflate declares no exceptions.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentNewOtherLocksRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class NewOtherLocksInflater {

  private static Class bindingClass;

  /**
   * Null until a lookup finishes; if the lookup throws, it stays null and the next call searches
   * again.
   */
  private static Method inflateMethod;

  public static FragmentNewOtherLocksRefreshedBinding inflate(Object inflater, Object parent,
      boolean attachToParent) {
    try {
      Object owner = bindingClass;
      Method method = inflateMethod;
      // Only the cached method controls the lookup, so a bindingClass left by a failed attempt
      // does not skip it.
      if (method == null) {
        try {
          Class layoutInflaterClass = FunctionDelegateComparator.classForName("android.view.LayoutInflater");
          Class viewGroupClass = FunctionDelegateComparator.classForName("android.view.ViewGroup");
          // Primitive boolean, so the search is for inflate(LayoutInflater, ViewGroup, boolean)
          // and not a Boolean parameter.
          Class booleanClass = Boolean.TYPE;
          Class returnClass = FunctionDelegateComparator.classForName(
              "com.telmetia.leopard.databinding.FragmentNewOtherLocksRefreshedBinding");
          owner = FunctionDelegateComparator.classForName(
              "com.telmetia.leopard.databinding.FragmentNewOtherLocksRefreshedBinding");
          bindingClass = (Class) owner;
          // Looks up on the bindingClass field just assigned, with parameter types in call order
          // and the binding class as return type.
          method = ReflectUtil
              .findMethod(bindingClass, "inflate",
                  new Class[]{layoutInflaterClass, viewGroupClass, booleanClass}, returnClass);
          // Makes the method callable when it is not public.
          method.setAccessible(true);
          inflateMethod = method;
        } catch (ClassNotFoundException e) {
          // Reports a class that cannot be loaded as NoClassDefFoundError, which the outer catch
          // passes on.
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // The flag is boxed with Boolean.valueOf and unboxed by invoke, for example true as
        // Boolean.TRUE; the result is kept in the owner local before the cast.
        owner = (FragmentNewOtherLocksRefreshedBinding) method
            .invoke(owner, new Object[]{inflater, parent, Boolean.valueOf(attachToParent)});
        return ((FragmentNewOtherLocksRefreshedBinding) owner);
      } catch (InvocationTargetException e) {
        // Passes on the exception inflate itself threw rather than the reflection wrapper.
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable throwable) {
      // rethrow never returns; this throw only ends the branch for the compiler.
      throw rethrow(throwable);
    }
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // T is inferred as RuntimeException and the cast is erased, so checked exceptions leave with
    // their own type.
    throw (T) thrown;
  }
}
