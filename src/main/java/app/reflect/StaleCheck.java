/*
 * Calls isComponentStale on a receiver of the class loaded by name, passing one component, and
 * returns its boolean answer. The component's parameter type is another class loaded by name. The
 * Method is found on the first call and cached in a static field. Failures leave through rethrow
 * without being wrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Invokes isComponentStale reflectively; the looked-up method is cached
public class StaleCheck {

  private static Class targetClass;
  /**
   * Null until the first successful lookup. It is assigned last, so it never holds a Method that
   * is not yet accessible.
   */
  private static Method targetMethod;

  public static boolean checkComponentStale(
      Object Value,
      Object component
  ) throws NoSuchMethodException {
    try {
      Class cls = targetClass;
      Method meth = targetMethod;
      if (meth == null) {
        try {
          // The parameter class comes from a second name-based load, so that class must also be
          // available for the lookup to run.
          Class<?>[] params = new Class<?>[] { FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.o5uhE5") };
          Class<?> returnType = boolean.class;
          cls = FunctionDelegateComparator.classForName(
              "ch.nfTz20.cqRdj9.gaIQN3.gmaSp4.iBDjH6"
          );
          targetClass = cls;
          meth = ReflectUtil.findMethod(cls, "isComponentStale", params, returnType);
          meth.setAccessible(true);
          targetMethod = meth;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // The boolean result arrives boxed from invoke. The cast to Boolean and auto-unboxing
        // produce the returned primitive.
        return (Boolean) meth.invoke(Value, component);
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
