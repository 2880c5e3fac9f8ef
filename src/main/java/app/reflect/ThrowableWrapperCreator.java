/*
 * Creates an ActionException that wraps a given throwable by calling, through reflection, its
 * constructor that takes a Throwable. Unlike the method callers in this package, it finds the
 * constructor with getDeclaredConstructor directly, which also finds non-public constructors. The
 * constructor is made accessible and then cached.
 */
package app.reflect;

import ch.qos.logback.core.joran.spi.ActionException;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * Builds a ActionException through its declared constructor that takes a Throwable. The Constructor is
 * cached after first use.
 */
public class ThrowableWrapperCreator {
  private static Class cachedClass;
  private static Constructor cachedConstructor;

  public static ActionException createThrowableWrapper(Object t) {
    try {
      Class localClass = cachedClass;
      Constructor localConstructor = cachedConstructor;
      if (localConstructor == null) {
        try {
          localClass = cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.ActionException");
          // A missing constructor throws NoSuchMethodException here. The inner block does not
          // catch it, so it reaches the caller through rethrow$.
          localConstructor = localClass.getDeclaredConstructor(new Class[]{FunctionDelegateComparator.classForName("java.lang.Throwable")});
          localConstructor.setAccessible(true);
          cachedConstructor = localConstructor;
        } catch (ClassNotFoundException localClassNotFoundException1) {
          throw new NoClassDefFoundError(localClassNotFoundException1.getMessage());
        }
      }

      try {
        // t must be a Throwable or null; any other type makes newInstance throw
        // IllegalArgumentException.
        return (ActionException)localConstructor.newInstance(new Object[]{t});
      } catch (InvocationTargetException localInvocationTargetException) {
        throw localInvocationTargetException.getCause();
      } catch (IllegalAccessException localIllegalAccessException) {
        throw localIllegalAccessException.getCause();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  // Throws any throwable without declaring it; the cast is erased at runtime
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
