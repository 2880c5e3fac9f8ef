/*
 * Calls getSpecialType on a wGIk70 by reflection and returns the result as a cbor SpecialType. The
 * Method is looked up with w7lPD0 as its return class on the first call and cached; the cast at
 * the invoke site then checks each returned object.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SpecialTypeAccessor {

  static private Class cachedClass;
  static private java.lang.reflect.Method cachedMethod;

  static public co.nstant.in.cbor.model.SpecialType getSpecialType(Object obj) {
    try {
      java.lang.reflect.Method localMethod;
      if ((localMethod = cachedMethod) == null) {
        try {
          // w7lPD0 is loaded first, so its absence fails the lookup before wGIk70 is touched.
          Class returnType = FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.bFN3p6.w7lPD0");
          cachedClass = FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.bFN3p6.wGIk70");
          localMethod = ReflectUtil.findMethod(cachedClass, "getSpecialType"
                  , new Class[] {}
                  , returnType);
          localMethod.setAccessible(true);
          // Later calls reuse this Method and load neither class again.
          cachedMethod = localMethod;
        } catch (ClassNotFoundException classNotFoundException) {
          throw new NoClassDefFoundError(classNotFoundException.getMessage());
        }
      }
      try {
        // A result that is not a SpecialType fails the cast with ClassCastException, and null
        // passes as null. An obj that is not a wGIk70 makes invoke throw IllegalArgumentException.
        return (co.nstant.in.cbor.model.SpecialType) localMethod.invoke(obj);
      } catch (InvocationTargetException invocationTargetException) {
        // An exception raised by getSpecialType comes out as it is.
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
