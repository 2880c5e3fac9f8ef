/*
 * Builds a FragmentHomeManageAccessBinding directly through its declared constructor that takes a
 * FrameLayout; setAccessible lets this work even when that constructor is not public. The
 * Constructor is resolved and cached in a static field on the first call.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentHomeManageAccessBinding;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class HomeManageAccessFactory {
  private static Class bindingClass;

  private static Constructor constructor;

  public static FragmentHomeManageAccessBinding create(Object rootView) throws
      Throwable {
    Constructor constructor = HomeManageAccessFactory.constructor;
    if(constructor == null) {
      try {
        bindingClass = bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentHomeManageAccessBinding");
        // If no (FrameLayout) constructor exists, getDeclaredConstructor throws
        // NoSuchMethodException; it is not converted and leaves through the throws Throwable
        // clause.
        constructor = bindingClass.getDeclaredConstructor(FunctionDelegateComparator.classForName("android.widget.FrameLayout"));
        constructor.setAccessible(true);
        HomeManageAccessFactory.constructor = constructor;
      } catch ( ClassNotFoundException e ) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }

    try {
      // rootView must be a FrameLayout or null; any other type makes newInstance throw
      // IllegalArgumentException.
      Object result = constructor.newInstance(rootView);
      return (FragmentHomeManageAccessBinding) result;
    } catch ( InvocationTargetException e ) {
      throw e.getCause();
    } catch ( IllegalAccessException e ) {
      throw e.getCause();
    }
  }
}
