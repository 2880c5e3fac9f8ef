/*
 * Compares obj with value through the equals(Object) method looked up on cbor Tag. The method is
 * resolved by reflection once and cached, and its boxed Boolean result is unboxed for the caller.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class EqualityChecker {

  static private Class cachedClass;
  static private java.lang.reflect.Method cachedMethod;

  /**
   * Calls equals(Object) as found on Tag. Invoke dispatches virtually, so an override in obj's
   * own class runs.
   */
  static public boolean isEqual(Object obj, final Object value) {
    try {
      java.lang.reflect.Method localMethod;
      if ((localMethod = cachedMethod) == null) {
        try {
          // Object is loaded by name like the other parameter types; this resolves to
          // Object.class.
          Class[] parameterTypes = new Class[] {FunctionDelegateComparator.classForName("java.lang.Object")};
          cachedClass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.Tag");
          localMethod = ReflectUtil.findMethod(cachedClass, "equals"
                  , parameterTypes
                  , boolean.class);
          localMethod.setAccessible(true);
          // Later calls reuse this Method without reloading Tag or Object.
          cachedMethod = localMethod;
        } catch (ClassNotFoundException classNotFoundException) {
          throw new NoClassDefFoundError(classNotFoundException.getMessage());
        }
      }
      try {
        // obj must be a Tag or a subclass, otherwise invoke throws IllegalArgumentException. value
        // may be anything, including null, and is handed to equals unchanged.
        return ((Boolean) localMethod.invoke(obj, value)).booleanValue();
      } catch (InvocationTargetException invocationTargetException) {
        // An exception thrown inside equals is rethrown as it is.
        throw invocationTargetException.getCause();
      } catch (IllegalAccessException illegalAccessException) {
        throw illegalAccessException.getCause();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  // Throws any throwable without declaring it.
  static private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
