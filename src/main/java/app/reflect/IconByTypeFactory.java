/*
 * Creates an image holder from an int by calling its int constructor reflectively. The lookup runs
 * only while targetConstructor is null. The cached value is written after setAccessible, so a
 * lookup that fails partway is repeated on the next call.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import com.mikepenz.materialdrawer.holder.ImageHolder;

import app.loader.FunctionDelegateComparator;

/**
 * Creates ImageHolder instances through its int constructor. The constructor is resolved on the first
 * call and cached in targetConstructor.
 */
public class IconByTypeFactory {
  private static Class targetClass;

  private static Constructor targetConstructor;

  public static ImageHolder createIconByType(int type) throws InstantiationException,
      NoSuchMethodException {
    try {
      Constructor _targetConstructor = targetConstructor;
      if (_targetConstructor == null) {
        try {
          targetClass = FunctionDelegateComparator.classForName("com.mikepenz.materialdrawer.holder.ImageHolder");
          // int.class selects the constructor whose single parameter is the primitive int. A
          // constructor taking Integer would not match.
          _targetConstructor = targetClass.getDeclaredConstructor(int.class);
          _targetConstructor.setAccessible(true);
          targetConstructor = _targetConstructor;
        } catch(ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // type is boxed into the argument array and unboxed by newInstance, so createIconByType(3)
        // calls the constructor with 3.
        return (ImageHolder) _targetConstructor.newInstance(type);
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
