/*
 * Builds a new object on each call by loading a class by name through
 * FunctionDelegateComparator.classForName, calling its declared no-argument constructor and
 * casting the result to SizeAndTimeBasedFNATP. The Constructor field starts null and is filled on
 * the first successful call. Failures reach the caller through rethrow$ without needing a throws
 * clause.
 */
package app.reflect;

import ch.qos.logback.core.rolling.SizeAndTimeBasedFNATP;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * Creates SizeAndTimeBasedFNATP through its no-argument constructor, which may be non-public; the Constructor is
 * cached after the first lookup.
 */
public class AppenderFactory2 {
  private static Class clazz;
  private static Constructor constructor;

  public static SizeAndTimeBasedFNATP createInstance() {
    try {
      Constructor constructor = AppenderFactory2.constructor;
      if (constructor == null) {
        try {
          clazz = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.ogAKW3.mGwgO9");
          constructor = clazz.getDeclaredConstructor();
          constructor.setAccessible(true);
          // Stored only after setAccessible returns, so a lookup that throws leaves the field null
          // and the next call tries again.
          AppenderFactory2.constructor = constructor;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // If the loaded class is not a SizeAndTimeBasedFNATP, this cast throws ClassCastException.
        return (SizeAndTimeBasedFNATP) constructor.newInstance();
      } catch (InvocationTargetException e) {
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  // Throws any throwable without it having to be declared.
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
