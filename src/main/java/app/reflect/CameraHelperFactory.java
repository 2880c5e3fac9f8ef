/*
 * Builds CameraHelper objects by calling, through reflection, the declared constructor that takes
 * a single HomeFilterHelper. The first call looks up that constructor and stores it in a static
 * field, and later calls reuse it. A class that cannot be resolved surfaces as
 * NoClassDefFoundError. An exception thrown inside the constructor is unwrapped and reaches the
 * caller as is, with checked ones passed on through rethrow without a throws clause.
 */
package app.reflect;

import com.telmetia.leopard.utilities.helper.map_helper.CameraHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class CameraHelperFactory {
  /**
   * Cached constructor handle. It stays null until a lookup fully succeeds, so a failed first call
   * is simply retried on the next one.
   */
  private static Constructor targetConstructor;

  private static Class targetClass;

  public static CameraHelper newCameraHelper(Object object) {
    try {
      Constructor targetConstructor = CameraHelperFactory.targetConstructor;
      // The field is read into a local and is not synchronized, so two threads making the first
      // call at once may both run the lookup and both store a handle.
      if (targetConstructor == null) {
        try {
          String str = "com.telmetia.leopard.utilities.helper.map_helper.CameraHelper";
          Class clazz = targetClass = FunctionDelegateComparator.classForName(str);
          str = "com.telmetia.leopard.utilities.helper.map_helper.HomeFilterHelper";
          Class[] args = new Class[1];
          args[0] = FunctionDelegateComparator.classForName(str);
          Constructor<?> declaredConstructor = clazz.getDeclaredConstructor(args);
          declaredConstructor.setAccessible(true);
          // The handle is stored only after setAccessible succeeds, so a cached constructor is
          // always ready to invoke.
          CameraHelperFactory.targetConstructor = targetConstructor = declaredConstructor;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        Object[] args = new Object[1];
        args[0] = object;
        // The argument is passed as given. A value that cannot be assigned to HomeFilterHelper
        // makes newInstance throw IllegalArgumentException, which goes to the outer catch.
        return (CameraHelper)targetConstructor.newInstance(args);
      } catch (InvocationTargetException invocationTargetException) {
        // Unwrapping lets the caller see the exception thrown inside the constructor itself, not
        // the reflection wrapper.
        throw invocationTargetException.getCause();
      } catch (IllegalAccessException illegalAccessException) {
        throw illegalAccessException.getCause();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
