/*
 * Builds a FragmentBrowserBinding by calling its declared constructor that takes a LinearLayout.
 * The constructor is found reflectively on first use and cached with access enabled for later
 * calls.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentBrowserBinding;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class BrowserBindingConstructor {
  private static Class bindingClass;

  private static Constructor constructor;

  public static FragmentBrowserBinding create(Object rootView) throws Throwable {
    Constructor currentConstructor = constructor;
    if (currentConstructor == null) {
      try {
        bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentBrowserBinding");
        // getDeclaredConstructor matches the exact parameter list, here a single LinearLayout. A
        // NoSuchMethodException from it is not caught and leaves the cache empty.
        currentConstructor = bindingClass.getDeclaredConstructor(FunctionDelegateComparator.classForName("android.widget.LinearLayout"));
        currentConstructor.setAccessible(true);
        constructor = currentConstructor;
      } catch(ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
    // rootView must be a LinearLayout or null; any other type makes newInstance throw
    // IllegalArgumentException.
    return (FragmentBrowserBinding)currentConstructor.newInstance(rootView);
    } catch(InvocationTargetException e) {
      throw e.getCause();
    } catch(IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
