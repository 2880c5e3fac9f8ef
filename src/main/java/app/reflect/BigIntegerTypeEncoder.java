/*
 * Invokes an encodeTypeAndLength method that takes a biezP3 and a BigInteger, declared on vDVKI5,
 * on a caller-supplied object. The first call loads both parameter classes and the declaring class
 * through FunctionDelegateComparator.classForName, finds the method, opens it with setAccessible
 * and caches it in a static field. Later calls go straight to invoke.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class BigIntegerTypeEncoder {

  /**
   * Set to vDVKI5 during the first lookup; nothing in this class reads it afterwards.
   */
  static private Class cachedClass;
  static private java.lang.reflect.Method cachedMethod;

  static public void encodeBigIntegerLength(Object obj, Object type, Object length) {
    try {
      java.lang.reflect.Method localMethod;
      // The field is read once into localMethod, so the rest of the call uses one reference; if
      // two threads pass this check together, both run the lookup and the later assignment wins.
      if ((localMethod = cachedMethod) == null) {
        try {
          // Both parameter types are loaded by name, so a missing class raises
          // ClassNotFoundException here, before findMethod runs.
          Class[] parameterTypes = new Class[] {FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.bFN3p6.biezP3"), FunctionDelegateComparator.classForName("java.math.BigInteger")};
          cachedClass = FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.yChC51.vDVKI5");
          localMethod = ReflectUtil.findMethod(cachedClass, "encodeTypeAndLength"
                  , parameterTypes
                  , void.class);
          localMethod.setAccessible(true);
          cachedMethod = localMethod;
        } catch (ClassNotFoundException classNotFoundException) {
          // Turns the checked ClassNotFoundException into an unchecked error with the same
          // message; cachedMethod stays null, so the next call retries the lookup.
          throw new NoClassDefFoundError(classNotFoundException.getMessage());
        }
      }
      try {
        localMethod.invoke(obj, type, length);
      } catch (InvocationTargetException invocationTargetException) {
        // Unwraps the exception thrown inside the target method, so the caller sees the real
        // failure rather than the reflection wrapper.
        throw invocationTargetException.getCause();
      } catch (IllegalAccessException illegalAccessException) {
        throw illegalAccessException.getCause();
      }
    } catch (Throwable throwable) {
      // rethrow never returns, so this throw only satisfies the compiler; checked throwables leave
      // a method that declares none.
      throw rethrow(throwable);
    }
  }

  // Throws any throwable without declaring it.
  static private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
