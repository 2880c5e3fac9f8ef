/*
 * Wraps a drawable in an image holder through a constructor found by reflection. The first call
 * resolves the holder class and its constructor taking android.graphics.drawable.Drawable, then
 * stores the constructor once it is made accessible. Every call then creates a new instance with
 * it.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import com.mikepenz.materialdrawer.holder.ImageHolder;

import app.loader.FunctionDelegateComparator;

/**
 * Creates ImageHolder instances from an android.graphics.drawable.Drawable through a constructor
 * resolved once and cached.
 */
public class DrawableIconFactory {
  private static Class targetClass;

  private static Constructor targetConstructor;

  public static ImageHolder createIconFromDrawable(Object drawable) throws InstantiationException,
      NoSuchMethodException {
    try {
      Constructor _targetConstructor = targetConstructor;
      if (_targetConstructor == null) {
        try {
          targetClass = FunctionDelegateComparator.classForName("com.mikepenz.materialdrawer.holder.ImageHolder");
          _targetConstructor = targetClass.getDeclaredConstructor(FunctionDelegateComparator.classForName("android.graphics.drawable.Drawable"));
          _targetConstructor.setAccessible(true);
          targetConstructor = _targetConstructor;
        } catch(ClassNotFoundException e) {
          // Converting to an Error keeps the original message, and the outer catch then passes the
          // Error on through rethrow.
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        return (ImageHolder) _targetConstructor.newInstance(drawable);
      } catch(InvocationTargetException e) {
        // Exceptions raised inside the constructor reach the caller directly, not wrapped in
        // InvocationTargetException.
        throw e.getCause();
      } catch(IllegalAccessException e) {
        throw e.getCause();
      }
    } catch(Throwable _throwable) {
      throw rethrow(_throwable);
    }
  }

  // Throws the given throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
    throw (T)t;
  }
}
