/*
 * Instantiates MapShowListHomeHeaderBinding through its declared (ConstraintLayout, TextView)
 * constructor, which is resolved by reflection once and cached. Each call passes the caller's root
 * view and count text.
 */
package app.reflect;

import com.telmetia.leopard.databinding.MapShowListHomeHeaderBinding;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class MapShowListHomeHeaderConstructor {
  /**
   * Null before the first successful lookup. After that it holds the accessible constructor that
   * every call reuses.
   */
  private static Constructor constructor;

  private static Class bindingClass;

  public static MapShowListHomeHeaderBinding create(Object rootView,
      Object countText) throws Throwable {
    Constructor ctor = constructor;
    if (ctor == null) {
      try {
        bindingClass=FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.MapShowListHomeHeaderBinding");
        // The parameter order ConstraintLayout then TextView must match the declared constructor.
        // A NoSuchMethodException from this call is not caught.
        ctor = bindingClass.getDeclaredConstructor(FunctionDelegateComparator.classForName("androidx.constraintlayout.widget.ConstraintLayout"), FunctionDelegateComparator.classForName("android.widget.TextView"));
        ctor.setAccessible(true);
        constructor = ctor;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      // rootView and countText are passed in the same order as the types above.
      return (MapShowListHomeHeaderBinding) ctor.newInstance(new Object[] {rootView, countText});
    } catch (InvocationTargetException e) {
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
