/*
 * Builds an image holder from a Uri through a constructor found by reflection, so this code needs
 * no compile-time reference to that constructor. The constructor is resolved on the first call,
 * made accessible, and only then stored. Errors go out through rethrow.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import com.mikepenz.materialdrawer.holder.ImageHolder;

import app.loader.FunctionDelegateComparator;

/**
 * Creates ImageHolder instances from an android.net.Uri using a cached constructor.
 */
public class UriIconFactory {
  private static Class targetClass;

  private static Constructor targetConstructor;

  public static ImageHolder createIconFromUri(Object uri) throws InstantiationException,
      NoSuchMethodException {
    try {
      Constructor _targetConstructor = targetConstructor;
      if (_targetConstructor == null) {
        try {
          targetClass = FunctionDelegateComparator.classForName("com.mikepenz.materialdrawer.holder.ImageHolder");
          // getDeclaredConstructor finds the constructor whatever its visibility. If none exists
          // it raises NoSuchMethodException, which goes out through rethrow.
          _targetConstructor = targetClass.getDeclaredConstructor(FunctionDelegateComparator.classForName("android.net.Uri"));
          _targetConstructor.setAccessible(true);
          targetConstructor = _targetConstructor;
        } catch(ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        return (ImageHolder) _targetConstructor.newInstance(uri);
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
    // The erased cast lets checked exceptions such as NoSuchMethodException leave without being
    // wrapped.
    throw (T)t;
  }
}
