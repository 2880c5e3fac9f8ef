package app.reflect;

import ch.qos.logback.core.joran.util.PropertySetter;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * Creates a PropertySetter through its declared one-argument constructor that takes an Object. The
 * constructor need not be public.
 */
public class PropertyBinderConstructorCaller {

  private static Class targetClass;
  private static Constructor targetConstructor;

  public static PropertySetter createPropertyBinder(Object target) {
    try {
      Class tc = targetClass;
      Constructor tm = targetConstructor;
      if (tm == null) {
        try {
          tc = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.util.PropertySetter");
          // If no such constructor exists, NoSuchMethodException reaches the caller through
          // rethrow, even though this method does not declare it.
          tm = tc.getDeclaredConstructor(FunctionDelegateComparator.classForName("java.lang.Object"));
          tm.setAccessible(true);
          targetConstructor = tm;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        return (PropertySetter) tm.newInstance(target);
      } catch (InvocationTargetException e) {
        // newInstance wraps exceptions thrown by the constructor, so callers see the cause
        // instead.
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  // Throws the given throwable unchecked, so callers need not declare it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
  
}
