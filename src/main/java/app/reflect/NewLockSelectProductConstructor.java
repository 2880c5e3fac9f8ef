/*
 * Builds a FragmentNewLockSelectProductRefreshedBinding directly from three views through its
 * declared constructor taking a ConstraintLayout, a ListView and a TextView. The first call loads
 * those classes by name, looks the constructor up, makes it accessible and caches it. Later calls
 * reuse it. create declares Throwable, so failures pass straight to the caller, with the
 * reflection wrapper removed from exceptions thrown inside the constructor.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentNewLockSelectProductRefreshedBinding;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class NewLockSelectProductConstructor {

  private static Class bindingClass;

  /**
   * Null until getDeclaredConstructor succeeds, and it alone decides whether the lookup runs.
   */
  private static Constructor constructor;

  public static FragmentNewLockSelectProductRefreshedBinding create(Object root, Object listView,
      Object textView) throws Throwable {
    Object owner = bindingClass;
    Object ctor = constructor;
    if (constructor == null) {
      try {
        owner = FunctionDelegateComparator.classForName(
            "com.telmetia.leopard.databinding.FragmentNewLockSelectProductRefreshedBinding");
        // Set before the constructor lookup, so it may already be set even if that lookup throws.
        bindingClass = (Class) owner;
        Class constraintLayoutClass = FunctionDelegateComparator.classForName(
            "androidx.constraintlayout.widget.ConstraintLayout");
        Class listViewClass = FunctionDelegateComparator.classForName("android.widget.ListView");
        Class textViewClass = FunctionDelegateComparator.classForName("android.widget.TextView");
        // The parameter order ConstraintLayout, ListView, TextView must match the declared
        // constructor, or getDeclaredConstructor throws NoSuchMethodException.
        ctor = ((Class) (owner)).getDeclaredConstructor(
            new Class[]{constraintLayoutClass, listViewClass, textViewClass});
        ((Constructor) (ctor)).setAccessible(true);
        constructor = ((Constructor) (ctor));
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      // Arguments follow the same order as the parameter types; a view of the wrong type makes
      // newInstance throw IllegalArgumentException.
      return (FragmentNewLockSelectProductRefreshedBinding) ((Constructor) (ctor))
          .newInstance(new Object[]{root, listView, textView});
    } catch (InvocationTargetException e) {
      // Unwraps to the exception the constructor itself threw.
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
