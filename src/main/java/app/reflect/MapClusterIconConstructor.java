/*
 * Creates a MapClusterIconBinding through its declared (ConstraintLayout, TextView) constructor,
 * which is found reflectively once and cached. Each call passes the caller's root view and cluster
 * count text.
 */
package app.reflect;

import com.telmetia.leopard.databinding.MapClusterIconBinding;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class MapClusterIconConstructor {
  /**
   * Holds the accessible constructor after the first successful lookup, or null before then.
   */
  private static Constructor constructor;

  private static Class bindingClass;

  public static MapClusterIconBinding create(Object rootView,
      Object clusterCountText) throws Throwable {
    Constructor ctor = constructor;
    if (ctor == null) {
      try {
        bindingClass=FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.MapClusterIconBinding");
        // The types must match the declared constructor in this order. A NoSuchMethodException is
        // not caught and propagates to the caller.
        ctor = bindingClass.getDeclaredConstructor(FunctionDelegateComparator.classForName("androidx.constraintlayout.widget.ConstraintLayout"), FunctionDelegateComparator.classForName("android.widget.TextView"));
        ctor.setAccessible(true);
        constructor = ctor;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      // Arguments of the wrong runtime type make newInstance throw IllegalArgumentException, which
      // is not handled here.
      return (MapClusterIconBinding) ctor.newInstance(new Object[] {rootView, clusterCountText});
    } catch (InvocationTargetException e) {
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
