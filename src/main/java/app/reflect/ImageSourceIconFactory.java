/*
 * Creates an image holder from a source object through a constructor found by reflection on
 * classes named only by strings. The constructor is looked up once, made accessible and cached.
 * Every later call builds a new instance with it, and failures pass through rethrow.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import com.mikepenz.materialdrawer.holder.ImageHolder;

import app.loader.FunctionDelegateComparator;

/**
 * Creates ImageHolder instances from a ktxzg2 through a constructor resolved once and cached.
 */
public class ImageSourceIconFactory {
  private static Class targetClass;

  private static Constructor targetConstructor;

  public static ImageHolder createIconFromImageSource(Object imageSource) throws InstantiationException,
      NoSuchMethodException {
    try {
      Constructor _targetConstructor = targetConstructor;
      if (_targetConstructor == null) {
        try {
          // The class created here is named by a string rather than by the imported ImageHolder,
          // so the cast below throws ClassCastException unless the new object is an ImageHolder.
          targetClass = FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.ftgmD6.qC2Un3.cJIXs8");
          _targetConstructor = targetClass.getDeclaredConstructor(FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.eLGRT9.oLQPb3.ktxzg2"));
          _targetConstructor.setAccessible(true);
          targetConstructor = _targetConstructor;
        } catch(ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // imageSource must be an instance of the constructor's parameter class, or newInstance
        // throws IllegalArgumentException.
        return (ImageHolder) _targetConstructor.newInstance(imageSource);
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
