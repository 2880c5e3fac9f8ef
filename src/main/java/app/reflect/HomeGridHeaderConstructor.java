/*
 * Builds a LayoutHomeGridHeaderBinding by calling its declared constructor through reflection,
 * with the three views passed as plain Objects. The first call resolves the class and the
 * constructor taking (ConstraintLayout, ImageView, TextView) and caches the Constructor in a
 * static field. Later calls go straight to newInstance.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LayoutHomeGridHeaderBinding;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class HomeGridHeaderConstructor {
  private static Class targetClass;

  /**
   * Stays null until getDeclaredConstructor and setAccessible both succeed, so a failed first call
   * is retried on the next one.
   */
  private static Constructor targetConstructor;

  public static LayoutHomeGridHeaderBinding create(Object rootLayout, Object imageView, Object textView) throws
      Throwable {
    Constructor thisConstructor = targetConstructor;
    if (thisConstructor == null) {
      try {
        targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutHomeGridHeaderBinding");
        Class[] paramTypes = new Class[3];
        paramTypes[0] = FunctionDelegateComparator.classForName("androidx.constraintlayout.widget.ConstraintLayout");
        paramTypes[1] = FunctionDelegateComparator.classForName("android.widget.ImageView");
        paramTypes[2] = FunctionDelegateComparator.classForName("android.widget.TextView");
        // Matches only a constructor declared on this class with exactly these three parameter
        // types, in this order. If none exists, NoSuchMethodException propagates through the
        // throws clause.
        thisConstructor = targetClass.getDeclaredConstructor(paramTypes);
        thisConstructor.setAccessible(true);
        targetConstructor = thisConstructor;
      } catch (ClassNotFoundException ex) {
        throw new NoClassDefFoundError(ex.getMessage());
      }
    }
    try {
      // Arguments are passed in constructor order: root layout, image view, text view. A wrong
      // argument type makes newInstance throw IllegalArgumentException.
      Object result = thisConstructor.newInstance(rootLayout, imageView, textView);
      return (LayoutHomeGridHeaderBinding) result;
    } catch (InvocationTargetException eo) {
      throw eo.getCause();
    } catch (IllegalAccessException ea) {
      throw ea.getCause();
    }
  }
}
