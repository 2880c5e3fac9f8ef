/*
 * Builds an image holder from a bitmap by reflection. It looks up the constructor that takes
 * android.graphics.Bitmap on the first call and reuses it afterwards. The throws clause names two
 * checked exceptions, but every failure, including one thrown inside the constructor, goes out
 * through rethrow.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import com.mikepenz.materialdrawer.holder.ImageHolder;

import app.loader.FunctionDelegateComparator;

/**
 * Creates ImageHolder instances from an android.graphics.Bitmap through a constructor resolved once and
 * cached.
 */
public class BitmapIconFactory {
  private static Class targetClass;

  private static Constructor targetConstructor;

  public static ImageHolder createIconFromBitmap(Object bitmap) throws InstantiationException,
      NoSuchMethodException {
    try {
      Constructor _targetConstructor = targetConstructor;
      if (_targetConstructor == null) {
        try {
          targetClass = FunctionDelegateComparator.classForName("com.mikepenz.materialdrawer.holder.ImageHolder");
          // getDeclaredConstructor also finds non-public constructors, and setAccessible below
          // lets newInstance call them.
          _targetConstructor = targetClass.getDeclaredConstructor(FunctionDelegateComparator.classForName("android.graphics.Bitmap"));
          _targetConstructor.setAccessible(true);
          targetConstructor = _targetConstructor;
        } catch(ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // An argument that is not a Bitmap makes newInstance throw IllegalArgumentException, which
        // reaches the caller as is.
        return (ImageHolder) _targetConstructor.newInstance(bitmap);
      } catch(InvocationTargetException e) {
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
