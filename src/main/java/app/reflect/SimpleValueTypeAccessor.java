/*
 * Fetches the SimpleValueType of a cbor SimpleValue by calling getSimpleValueType reflectively,
 * resolving the Method once and reusing it. Its result can be passed to IntValueReader to get the
 * numeric value.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SimpleValueTypeAccessor {

  static private Class cachedClass;
  static private java.lang.reflect.Method cachedMethod;

  /**
   * Reads getSimpleValueType from a SimpleValue, the class IntValueAccessor reads getValue from. The
   * two accessors cache separately.
   */
  static public co.nstant.in.cbor.model.SimpleValueType getSimpleValueType(Object obj) {
    try {
      java.lang.reflect.Method localMethod;
      if ((localMethod = cachedMethod) == null) {
        try {
          // The return class is loaded first, so a missing SimpleValueType fails before
          // SimpleValue is loaded; either failure ends as NoClassDefFoundError.
          Class returnType = FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.SimpleValueType");
          cachedClass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.SimpleValue");
          localMethod = ReflectUtil.findMethod(cachedClass, "getSimpleValueType"
                  , new Class[] {}
                  , returnType);
          localMethod.setAccessible(true);
          // Once stored, this Method serves every later call, and neither class is loaded again.
          cachedMethod = localMethod;
        } catch (ClassNotFoundException classNotFoundException) {
          throw new NoClassDefFoundError(classNotFoundException.getMessage());
        }
      }
      try {
        // The cast checks only the runtime type of the result, and a null from the target comes
        // back as null. An obj that is not a SimpleValue makes invoke throw
        // IllegalArgumentException.
        return (co.nstant.in.cbor.model.SimpleValueType) localMethod.invoke(obj);
      } catch (InvocationTargetException invocationTargetException) {
        // An exception thrown inside getSimpleValueType is unwrapped before it leaves.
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
