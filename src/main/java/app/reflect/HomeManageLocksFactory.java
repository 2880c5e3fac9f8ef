/*
 * Instantiates FragmentHomeManageLocksBinding through its declared FrameLayout constructor, opened
 * with setAccessible so a non-public constructor also works. The Constructor is looked up once and
 * cached in a static field.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentHomeManageLocksBinding;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class HomeManageLocksFactory {
  private static Class bindingClass;

  private static Constructor constructor;

  public static FragmentHomeManageLocksBinding create(Object rootView) throws Throwable {
    Constructor constructor = HomeManageLocksFactory.constructor;
    if(constructor == null) {
      try {
        bindingClass = bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentHomeManageLocksBinding");
        // A NoSuchMethodException from getDeclaredConstructor is not caught here and reaches the
        // caller as is.
        constructor = bindingClass.getDeclaredConstructor(FunctionDelegateComparator.classForName("android.widget.FrameLayout"));
        constructor.setAccessible(true);
        HomeManageLocksFactory.constructor = constructor;
      } catch ( ClassNotFoundException e ) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }

    try {
      // A new binding object is built on each call; only the Constructor is cached.
      Object result = constructor.newInstance(rootView);
      return (FragmentHomeManageLocksBinding) result;
    } catch ( InvocationTargetException e ) {
      throw e.getCause();
    } catch ( IllegalAccessException e ) {
      throw e.getCause();
    }
  }
}
