/*
 * Builds PatternLayoutEncoder objects by reflection. The first call loads the class by name
 * through FunctionDelegateComparator.classForName, looks up its declared no-argument constructor,
 * makes it accessible and stores class and constructor in static fields for later calls. Each call
 * then invokes that constructor. Every failure, checked or not, leaves through rethrow, so
 * createInstance declares no exceptions.
 */
package app.reflect;

import ch.qos.logback.classic.encoder.PatternLayoutEncoder;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * Creates a new PatternLayoutEncoder through its no-argument constructor on every call; only the constructor is
 * cached.
 */
public class DefaultInstanceCreator {

  /**
   * Set before the constructor lookup, so it can be non-null while defaultConstructor is still
   * null if that lookup failed.
   */
  private static Class targetClass;

  /**
   * Null until a lookup succeeds, and it alone decides whether the lookup is repeated.
   */
  private static Constructor defaultConstructor;

  public static PatternLayoutEncoder createInstance() {
    try {
      Object target = targetClass;
      Constructor constructor = defaultConstructor;
      // The check reads the cached constructor, so a call that failed after setting targetClass is
      // retried in full on the next call.
      if (constructor == null) {
        try {
          target = FunctionDelegateComparator.classForName("ch.qos.logback.classic.encoder.PatternLayoutEncoder");
          targetClass = ((Class) (target));
          constructor = ((Class) (target)).getDeclaredConstructor(new Class[0]);
          // Lets newInstance reach the constructor even when it is not public.
          constructor.setAccessible(true);
          defaultConstructor = constructor;
        } catch (ClassNotFoundException e) {
          // Turns the checked lookup failure into an Error, which the outer catch passes on
          // unchanged.
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        target = (PatternLayoutEncoder) constructor.newInstance(new Object[0]);
        return ((PatternLayoutEncoder) target);
      } catch (InvocationTargetException e) {
        // Unwraps so the caller sees the exception the constructor itself threw, not the
        // reflection wrapper.
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable throwable) {
      // rethrow never returns; the throw keyword only lets the compiler treat this branch as
      // ending.
      throw rethrow(throwable);
    }
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // At the call site T is inferred as RuntimeException and the cast is erased, so a checked
    // exception such as NoSuchMethodException leaves with its own type and no ClassCastException.
    throw (T) thrown;
  }
}
