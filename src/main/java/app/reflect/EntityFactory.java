/*
 * Builds a logback TableName by reflectively calling a declared two-argument constructor on a
 * class resolved by name, and caches the Constructor after the first lookup. Exceptions thrown
 * inside the constructor are unwrapped from InvocationTargetException and rethrown through
 * sneakyThrow without being declared.
 */
package app.reflect;

import ch.qos.logback.classic.db.names.TableName;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class EntityFactory {

  private static Class cachedClass;
  private static Constructor cachedConstructor;

  /**
   * Constructs a TableName through its declared (String, int) constructor, cached after the first
   * lookup.
   */
  public static TableName createEntity(
      Object text, int number) {
    try {
      Constructor ctor = cachedConstructor;
      if (ctor == null) {
        try {
          ctor = (cachedClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.db.osYhg4.wANGg3")).getDeclaredConstructor(FunctionDelegateComparator.classForName("java.lang.String"), int.class);
          ctor.setAccessible(true);
          cachedConstructor = ctor;
        } catch (ClassNotFoundException ex) { throw new NoClassDefFoundError(ex.getMessage()); }
      }
      // The int is boxed to Integer for newInstance and unboxed again for the int parameter. A
      // text argument that is not a String makes newInstance throw IllegalArgumentException. If
      // the built object is not a TableName, the cast throws ClassCastException, and both
      // exceptions leave through sneakyThrow.
      try { return ((TableName)ctor.newInstance(text, number)); }
      catch (InvocationTargetException ex) { throw ex.getCause(); }
      catch (IllegalAccessException ex) { throw ex.getCause(); }
    } catch (Throwable failure) { throw sneakyThrow(failure); }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable failure) throws T {
    throw (T) failure;
  }
}
