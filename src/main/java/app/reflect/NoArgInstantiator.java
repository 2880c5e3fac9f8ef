/*
 * Creates a new instance through the declared no-argument constructor of the class named by the
 * string below, and returns it typed as AlmostAsIsEscapeUtil. The Constructor is found on the
 * first call and cached statically, and each call builds a fresh object. The method declares
 * throws Throwable, so the constructor's own exception is unwrapped and passed on.
 */
package app.reflect;

import ch.qos.logback.core.pattern.util.AlmostAsIsEscapeUtil;

import java.lang.reflect.Constructor;

import app.loader.FunctionDelegateComparator;

public class NoArgInstantiator {
  /** Class and no-argument constructor used for reflective creation, looked up once. */
  private static Class cachedClass = null;
  private static Constructor cachedConstructor = null;
  public static AlmostAsIsEscapeUtil create()  throws Throwable {
    Class cls = cachedClass;
    java.lang.reflect.Constructor cons = cachedConstructor;
    if (cons == null) {
      try {
        // getDeclaredConstructor also finds non-public constructors, and setAccessible then allows
        // calling one.
        cons = (cachedClass = cls = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.caw4A6.gxLUa1.y5sZU8")).getDeclaredConstructor();
        cons.setAccessible(true);
        cachedConstructor = cons;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    AlmostAsIsEscapeUtil ret = null;
    try {
      // If the created object is not an AlmostAsIsEscapeUtil, the cast throws ClassCastException.
      ret = (AlmostAsIsEscapeUtil)cons.newInstance();
    } catch (java.lang.reflect.InvocationTargetException e) {
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
    return ret;
  }
}
