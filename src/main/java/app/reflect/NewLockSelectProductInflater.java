/*
 * Inflates a FragmentNewLockSelectProductRefreshedBinding by calling its inflate(LayoutInflater,
 * ViewGroup, boolean) through reflection. The first call loads LayoutInflater, ViewGroup and the
 * binding class by name, gets the method from ReflectUtil.findMethod and caches class and method
 * in static fields. Later calls skip to invoke. All failures are rethrown unchecked through
 * rethrow, so inflate declares no exceptions.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentNewLockSelectProductRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class NewLockSelectProductInflater {

  private static Class bindingClass;

  /**
   * Null until a lookup completes; a lookup that throws leaves it null, and the next call starts
   * over.
   */
  private static Method inflateMethod;

  public static FragmentNewLockSelectProductRefreshedBinding inflate(Object inflater, Object parent,
      boolean attachToParent) {
    try {
      Object owner = bindingClass;
      Method method = inflateMethod;
      // The test reads the method only, so a class cached by a failed attempt does not stop the
      // lookup from running again.
      if (method == null) {
        try {
          Class layoutInflaterClass = FunctionDelegateComparator.classForName("android.view.LayoutInflater");
          Class viewGroupClass = FunctionDelegateComparator.classForName("android.view.ViewGroup");
          // Primitive boolean, so the signature searched is inflate(LayoutInflater, ViewGroup,
          // boolean) and not one taking Boolean.
          Class booleanClass = Boolean.TYPE;
          Class returnClass = FunctionDelegateComparator.classForName(
              "com.telmetia.leopard.databinding.FragmentNewLockSelectProductRefreshedBinding");
          owner = FunctionDelegateComparator.classForName(
              "com.telmetia.leopard.databinding.FragmentNewLockSelectProductRefreshedBinding");
          bindingClass = (Class) owner;
          // Passes the freshly set bindingClass field, the same class the owner local holds.
          method = ReflectUtil
              .findMethod(bindingClass, "inflate",
                  new Class[]{layoutInflaterClass, viewGroupClass, booleanClass}, returnClass);
          // Allows the call even when inflate is not public.
          method.setAccessible(true);
          inflateMethod = method;
        } catch (ClassNotFoundException e) {
          // Reports a class that cannot be loaded as NoClassDefFoundError, which the outer catch
          // passes on.
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // attachToParent is boxed with Boolean.valueOf and unboxed by invoke; for example, true
        // travels as Boolean.TRUE and arrives as true.
        inflater = (FragmentNewLockSelectProductRefreshedBinding) method
            .invoke(owner, new Object[]{inflater, parent, Boolean.valueOf(attachToParent)});
        return ((FragmentNewLockSelectProductRefreshedBinding) inflater);
      } catch (InvocationTargetException e) {
        // Surfaces the exception inflate itself threw.
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable throwable) {
      // rethrow always throws; this throw exists only so the compiler sees the branch end.
      throw rethrow(throwable);
    }
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // T becomes RuntimeException at the call site and the cast is erased, so checked exceptions
    // leave with their own type.
    throw (T) thrown;
  }
}
