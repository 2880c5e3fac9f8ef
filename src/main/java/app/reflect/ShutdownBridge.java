/*
 * Calls detachAndStopAllAppenders() on a Logger passed as Object, through a Method that is
 * resolved once and cached in static fields. Checked and unchecked failures alike leave through
 * the undeclared rethrow helper, so the method has no throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ShutdownBridge {
  
  private static Class cachedClass;
  private static Method cachedMethod;
  
  /**
   * Reflectively calls {@code detachAndStopAllAppenders()} on the given instance.
   */
  public static void detachAndStopAllAppenders(Object instance) {
    try {
      Class cls = cachedClass;
      Method meth = cachedMethod;
      if (meth == null) {
        try {
          Class[] paramTypes = new Class[] {
          };
          Class returnType = void.class;
          cachedClass = cls = FunctionDelegateComparator.classForName("ch.qos.logback.classic.Logger");
          meth = ReflectUtil.findMethod(
            cls,
            "detachAndStopAllAppenders",
            paramTypes,
            returnType);
          meth.setAccessible(true);
          cachedMethod = meth;
        } catch (ClassNotFoundException ex) {
          throw new NoClassDefFoundError(ex.getMessage());
        }
      }
      try {
        // For a void method, invoke returns null, and that value is ignored here.
        meth.invoke(instance);
        return;
      } catch (InvocationTargetException ex) {
        throw ex.getCause();
      } catch (IllegalAccessException ex) {
        throw ex.getCause();
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  /**
   * Throws the given throwable without declaring it.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // Erasure removes the cast, so whatever was caught leaves with its original type even when it
    // is a checked exception.
    throw (T) thrown;
  }
}
