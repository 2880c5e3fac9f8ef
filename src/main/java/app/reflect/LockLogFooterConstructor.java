/*
 * Builds a LockLogFooterBinding directly through its declared (LinearLayout, TextView)
 * constructor, which is found by reflection once and cached. The caller supplies the two views in
 * that order.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LockLogFooterBinding;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class LockLogFooterConstructor {
  /**
   * Null until the constructor has been found and made accessible; a failed lookup leaves it null
   * for a retry.
   */
  private static Constructor constructor;

  private static Class bindingClass;

  public static LockLogFooterBinding create(Object rootView,
      Object noConnection) throws Throwable {
    Constructor ctor = constructor;
    if (ctor == null) {
      try {
        bindingClass=FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LockLogFooterBinding");
        // The parameter order, LinearLayout then TextView, must match the declared constructor
        // exactly. A NoSuchMethodException from this lookup is not caught and reaches the caller.
        ctor = bindingClass.getDeclaredConstructor(FunctionDelegateComparator.classForName("android.widget.LinearLayout"), FunctionDelegateComparator.classForName("android.widget.TextView"));
        ctor.setAccessible(true);
        constructor = ctor;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      // rootView and noConnection are passed in that order to match the parameter types above.
      return (LockLogFooterBinding) ctor.newInstance(new Object[] {rootView, noConnection});
    } catch (InvocationTargetException e) {
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
