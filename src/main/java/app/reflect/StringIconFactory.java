package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import com.mikepenz.materialdrawer.holder.ImageHolder;

import app.loader.FunctionDelegateComparator;

/**
 * Creates ImageHolder instances through the constructor that takes a String, resolved once and cached.
 */
public class StringIconFactory {
  private static Class targetClass;

  private static Constructor targetConstructor;

  public static ImageHolder createIconFromString(Object value) throws InstantiationException,
      NoSuchMethodException {
    try {
      Constructor _targetConstructor = targetConstructor;
      if (_targetConstructor == null) {
        try {
          targetClass = FunctionDelegateComparator.classForName("com.mikepenz.materialdrawer.holder.ImageHolder");
          // The String parameter type selects this constructor among the ImageHolder constructors.
          _targetConstructor = targetClass.getDeclaredConstructor(FunctionDelegateComparator.classForName("java.lang.String"));
          _targetConstructor.setAccessible(true);
          targetConstructor = _targetConstructor;
        } catch(ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // value is typed Object but must be a String or null. Anything else fails with
        // IllegalArgumentException.
        return (ImageHolder) _targetConstructor.newInstance(value);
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
