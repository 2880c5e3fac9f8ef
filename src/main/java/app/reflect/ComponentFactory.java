/*
 * Calls buildComponent(String) on a receiver of the class loaded by name and returns the result as
 * a logback Appender. The lookup passes the name, the parameter types and an expected return
 * class, also loaded by name. The resulting Method is cached in a static field for later calls.
 * Checked and unchecked failures alike leave through rethrow without being wrapped.
 */
package app.reflect;

import ch.qos.logback.core.Appender;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Invokes buildComponent(String) reflectively; the looked-up method is cached
public class ComponentFactory {

  private static Class targetClass;
  /**
   * Null until a lookup completes. A non-null value has always had setAccessible applied first.
   */
  private static Method targetMethod;

  public static Appender createComponent(
      Object Value,
      Object componentId
  ) throws NoSuchMethodException {
    try {
      Class cls = targetClass;
      Method meth = targetMethod;
      if (meth == null) {
        try {
          Class<?>[] params = new Class<?>[] { FunctionDelegateComparator.classForName("java.lang.String") };
          // The expected return type goes to the lookup together with the name and parameters, so
          // the loaded return class must be present too.
          Class<?> returnType = FunctionDelegateComparator.classForName(
              "ch.nfTz20.cqRdj9.gaIQN3.o5uhE5"
          );
          cls = FunctionDelegateComparator.classForName(
              "ch.nfTz20.cqRdj9.gaIQN3.gmaSp4.iBDjH6"
          );
          targetClass = cls;
          meth = ReflectUtil.findMethod(cls, "buildComponent", params, returnType);
          meth.setAccessible(true);
          targetMethod = meth;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // The cast throws ClassCastException if the result is not an Appender, and that exception
        // leaves through rethrow. A null result is returned as null.
        return (Appender) meth.invoke(Value, componentId);
      } catch (InvocationTargetException e) {
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
