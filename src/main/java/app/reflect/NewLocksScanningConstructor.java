/*
 * Builds a FragmentNewLocksScanningRefreshedBinding from four views through its declared
 * constructor taking a LinearLayout, an ImageView, a TextView and a ProgressBar. The binding class
 * and all four parameter classes are loaded by name on the first call, and the constructor is made
 * accessible and cached for later calls. create declares Throwable, so lookup failures and errors
 * from the constructor reach the caller directly.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentNewLocksScanningRefreshedBinding;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class NewLocksScanningConstructor {

  private static Class bindingClass;

  /**
   * Null until getDeclaredConstructor succeeds; a failed lookup is retried on the next call.
   */
  private static Constructor constructor;

  public static FragmentNewLocksScanningRefreshedBinding create(Object root, Object imageView,
      Object textView,
      Object progressBar) throws Throwable {
    Object owner = bindingClass;
    Object ctor = constructor;
    if (constructor == null) {
      try {
        owner = FunctionDelegateComparator.classForName(
            "com.telmetia.leopard.databinding.FragmentNewLocksScanningRefreshedBinding");
        // Assigned before the constructor lookup, so it can be set while the constructor is still
        // null.
        bindingClass = (Class) owner;
        Class linearLayoutClass = FunctionDelegateComparator.classForName("android.widget.LinearLayout");
        Class imageViewClass = FunctionDelegateComparator.classForName("android.widget.ImageView");
        Class textViewClass = FunctionDelegateComparator.classForName("android.widget.TextView");
        Class progressBarClass = FunctionDelegateComparator.classForName("android.widget.ProgressBar");
        // The four parameter types must appear in the constructor's declared order, or
        // getDeclaredConstructor throws NoSuchMethodException.
        ctor = ((Class) (owner)).getDeclaredConstructor(
            new Class[]{linearLayoutClass, imageViewClass, textViewClass, progressBarClass});
        ((Constructor) (ctor)).setAccessible(true);
        constructor = ((Constructor) (ctor));
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      // Arguments are passed in the same order as the parameter types: root, image, text, then
      // progress bar.
      return (FragmentNewLocksScanningRefreshedBinding) ((Constructor) (ctor))
          .newInstance(new Object[]{root, imageView, textView, progressBar});
    } catch (InvocationTargetException e) {
      // Hands back the exception the constructor itself threw.
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
