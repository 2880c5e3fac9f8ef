/*
 * Reads all components from a receiver of the class loaded by name by calling its no-argument
 * allComponents() through reflection. The result is returned as a raw Collection. The Method is
 * looked up once, made accessible, and cached in a static field. Failures of any kind leave
 * through rethrow undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Invokes allComponents() reflectively; the looked-up method is cached
public class ComponentLister {

  private static Class targetClass;
  /**
   * Null until a lookup completes. It is assigned only after setAccessible, so a failed lookup is
   * retried on the next call.
   */
  private static Method targetMethod;

  public static Collection listComponents(Object Value) {
    try {
      Class cls = targetClass;
      Method meth = targetMethod;
      if (meth == null) {
        try {
          // An empty parameter array selects the overload that takes no arguments.
          Class<?>[] params = new Class<?>[0];
          Class<?> returnType = FunctionDelegateComparator.classForName(
              "java.util.Collection"
          );
          cls = FunctionDelegateComparator.classForName(
              "ch.nfTz20.cqRdj9.gaIQN3.gmaSp4.iBDjH6"
          );
          targetClass = cls;
          meth = ReflectUtil.findMethod(cls, "allComponents", params, returnType);
          meth.setAccessible(true);
          targetMethod = meth;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // The raw cast returns a null result as null, and throws ClassCastException only when the
        // result is not a Collection.
        return (Collection) meth.invoke(Value);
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
