/*
 * Builds a NoInternetConnectionBannerBinding through its declared (View, TextView) constructor,
 * which is found by reflection once and cached. Each call passes the caller's root view and text
 * view.
 */
package app.reflect;

import com.telmetia.leopard.databinding.NoInternetConnectionBannerBinding;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class NoInternetConnectionBannerConstructor {
  /**
   * Holds the accessible constructor once found, or null before any successful lookup.
   */
  private static Constructor constructor;

  private static Class bindingClass;

  public static NoInternetConnectionBannerBinding create(Object rootView,
      Object noConnection) throws Throwable {
    Constructor ctor = constructor;
    if (ctor == null) {
      try {
        bindingClass=FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.NoInternetConnectionBannerBinding");
        // The root parameter here is a plain View, and both types must match the declared
        // constructor in this order. A NoSuchMethodException propagates uncaught.
        ctor = bindingClass.getDeclaredConstructor(FunctionDelegateComparator.classForName("android.view.View"), FunctionDelegateComparator.classForName("android.widget.TextView"));
        ctor.setAccessible(true);
        constructor = ctor;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      // Arguments of the wrong runtime type cause newInstance to throw IllegalArgumentException,
      // which is not caught here.
      return (NoInternetConnectionBannerBinding) ctor.newInstance(new Object[] {rootView, noConnection});
    } catch (InvocationTargetException e) {
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
