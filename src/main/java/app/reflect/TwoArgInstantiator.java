/*
 * Builds a PeriodicityType through its declared (String, int) constructor using reflection. The
 * Constructor is resolved once and cached statically, and each call passes its two arguments to
 * newInstance. Exceptions from the lookup or from the constructor leave through rethrow without
 * being declared.
 */
package app.reflect;

import ch.qos.logback.core.rolling.helper.PeriodicityType;

import java.lang.reflect.Constructor;

import app.loader.FunctionDelegateComparator;

public class TwoArgInstantiator {
  /** Class and (String, int) constructor used for reflective creation, looked up once. */
  private static Class cachedClass = null;
  private static Constructor cachedConstructor = null;
  public static PeriodicityType create(Object p0, int p1) {
    try {
      Class cls = cachedClass;
      java.lang.reflect.Constructor cons = cachedConstructor;
      if (cons == null) {
        try {
          // Integer.TYPE is the primitive int class, so this matches a constructor taking int, not
          // Integer.
          cons = (cachedClass = cls = FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.helper.PeriodicityType")).getDeclaredConstructor(FunctionDelegateComparator.classForName("java.lang.String"), Integer.TYPE);
          cons.setAccessible(true);
          cachedConstructor = cons;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      PeriodicityType ret = null;
      try {
        // p1 is autoboxed to Integer in the array, and newInstance unboxes it for the int
        // parameter. p0 must be a String.
        ret = (PeriodicityType)cons.newInstance(new Object[] {p0, p1});
      } catch (java.lang.reflect.InvocationTargetException e) {
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
      return ret;
    } catch (Throwable undeclared) {
      // This catches the missing-class error, the unwrapped constructor exception, and newInstance
      // argument errors.
      throw rethrow(undeclared);
    }
  }

  // Lets a checked throwable pass through a method that does not declare it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
