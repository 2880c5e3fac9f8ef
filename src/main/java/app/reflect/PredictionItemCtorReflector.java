/*
 * Builds a LayoutPredictionItemBinding by calling its declared four-argument constructor
 * reflectively. The Constructor is resolved on the first call, made accessible and cached in a
 * static field. Later calls go straight to newInstance with the caller's views.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LayoutPredictionItemBinding;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class PredictionItemCtorReflector {
  private static Class bindingClass;

  private static Constructor cachedConstructor;

  public static LayoutPredictionItemBinding createPredictionItem(Object rootView,
      Object faceView, Object predictionLabel, Object predictionPercentage) throws Throwable {
    // Cached field
    Constructor ctor = cachedConstructor;
    // Resolve
    if (ctor == null) {
      // Parameter types in order are LinearLayoutCompat, LinearLayoutCompat, TextView, TextView.
      // If no constructor has that signature, getDeclaredConstructor throws NoSuchMethodException,
      // which is not caught here and propagates.
      try {
        // Resolve class and constructor
        ctor = (bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutPredictionItemBinding"))
            .getDeclaredConstructor(
                FunctionDelegateComparator.classForName("androidx.appcompat.widget.LinearLayoutCompat"),
                FunctionDelegateComparator.classForName("androidx.appcompat.widget.LinearLayoutCompat"),
                FunctionDelegateComparator.classForName("android.widget.TextView"),
                FunctionDelegateComparator.classForName("android.widget.TextView"));
        ctor.setAccessible(true);
        cachedConstructor = ctor;
      }
      catch (ClassNotFoundException cnfe) {
        throw new NoClassDefFoundError(cnfe.getMessage());
      }
    }
    // Handle
    try {
      // Arguments are positional, so rootView and faceView fill the two LinearLayoutCompat slots
      // and the label and percentage fill the TextView slots. An argument of the wrong type makes
      // newInstance throw IllegalArgumentException.
      final Object[] parameters = new Object[] {
          rootView, faceView, predictionLabel, predictionPercentage
      };
      return (LayoutPredictionItemBinding) ctor.newInstance(parameters);
    }
    catch (InvocationTargetException ite) {
      throw ite.getCause();
    }
    catch (IllegalAccessException iae) {
      throw iae.getCause();
    }
  }
}
