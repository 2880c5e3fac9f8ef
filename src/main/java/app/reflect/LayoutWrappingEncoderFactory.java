package app.reflect;

import ch.qos.logback.core.encoder.LayoutWrappingEncoder;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * Creates an LayoutWrappingEncoder through its declared no-argument constructor, which is found once and cached.
 */
public class LayoutWrappingEncoderFactory {
  private static Class cachedClass;
  private static Constructor cachedConstructor;

  public static LayoutWrappingEncoder createInstance() {
    try {
      Class localClass = cachedClass;
      Constructor localConstructor = cachedConstructor;
      if (localConstructor == null) {
        try {
          localClass = cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.encoder.LayoutWrappingEncoder");
          localConstructor = localClass.getDeclaredConstructor(new Class[0]);
          // setAccessible lets a non-public constructor be called from this package.
          localConstructor.setAccessible(true);
          cachedConstructor = localConstructor;
        }  catch (ClassNotFoundException localClassNotFoundException1) {
          throw new NoClassDefFoundError(localClassNotFoundException1.getMessage());
        }
      }

      try {
        return (LayoutWrappingEncoder)localConstructor.newInstance(new Object[0]);
      } catch (InvocationTargetException lov) {
        // Exceptions thrown by the constructor itself are rethrown unwrapped.
        throw lov.getCause();
      } catch (IllegalAccessException lov) {
        throw lov.getCause();
      }
    } catch (Throwable undeclared$) {
      // This catch also passes NoClassDefFoundError and NoSuchMethodException through unchanged.
      throw rethrow$(undeclared$);
    }
  }

  // Throws any throwable without declaring it; the cast is erased at runtime
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
