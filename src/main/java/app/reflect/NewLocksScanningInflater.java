/*
 * Inflates a FragmentNewLocksScanningRefreshedBinding through a reflective call to its
 * inflate(LayoutInflater, ViewGroup, boolean). On the first call the parameter classes and the
 * binding class are loaded by name, ReflectUtil.findMethod supplies the method, and both class and
 * method are cached statically. The boolean is boxed for invoke. Failures leave unchecked through
 * rethrow, so inflate declares nothing.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentNewLocksScanningRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class NewLocksScanningInflater {

  private static Class bindingClass;

  /**
   * Stays null until a lookup completes, so a failed lookup is repeated on the next call.
   */
  private static Method inflateMethod;

  public static FragmentNewLocksScanningRefreshedBinding inflate(Object inflater, Object parent,
      boolean attachToParent) {
    try {
      Object owner = bindingClass;
      Method method = inflateMethod;
      // Only the cached method is tested, so a class left by a failed attempt does not skip the
      // lookup.
      if (method == null) {
        try {
          Class layoutInflaterClass = FunctionDelegateComparator.classForName("android.view.LayoutInflater");
          Class viewGroupClass = FunctionDelegateComparator.classForName("android.view.ViewGroup");
          // The primitive boolean type, matching a boolean third parameter rather than a Boolean
          // one.
          Class booleanClass = Boolean.TYPE;
          Class returnClass = FunctionDelegateComparator.classForName(
              "com.telmetia.leopard.databinding.FragmentNewLocksScanningRefreshedBinding");
          owner = FunctionDelegateComparator.classForName(
              "com.telmetia.leopard.databinding.FragmentNewLocksScanningRefreshedBinding");
          bindingClass = (Class) owner;
          // Searches the bindingClass field just set, with the parameter types in call order and
          // the binding class as return type.
          method = ReflectUtil
              .findMethod(bindingClass, "inflate",
                  new Class[]{layoutInflaterClass, viewGroupClass, booleanClass}, returnClass);
          // Allows the call even if inflate is not public.
          method.setAccessible(true);
          inflateMethod = method;
        } catch (ClassNotFoundException e) {
          // Turns a class that cannot be loaded into NoClassDefFoundError, which then passes
          // through the outer catch.
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // The flag is boxed with Boolean.valueOf and unboxed by invoke; false is sent as
        // Boolean.FALSE and arrives as false.
        inflater = (FragmentNewLocksScanningRefreshedBinding) method
            .invoke(owner, new Object[]{inflater, parent, Boolean.valueOf(attachToParent)});
        return ((FragmentNewLocksScanningRefreshedBinding) inflater);
      } catch (InvocationTargetException e) {
        // Returns the exception from inside inflate rather than its wrapper.
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable throwable) {
      // rethrow never returns; the throw only tells the compiler this branch ends.
      throw rethrow(throwable);
    }
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // With T inferred as RuntimeException and the cast erased, checked causes are rethrown as they
    // are.
    throw (T) thrown;
  }
}
