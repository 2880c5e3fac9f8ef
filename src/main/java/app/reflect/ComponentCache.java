/*
 * Calls getOrCreate(String, long) on a receiver of the class loaded by name and returns whatever
 * Object it yields. The Method is found on the first call and cached in a static field. The long
 * timestamp is boxed for invoke and unboxed again for the target. Failures leave through rethrow,
 * so checked exceptions other than the declared NoSuchMethodException can still escape.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Invokes getOrCreate(String, long) reflectively; the looked-up method is cached
public class ComponentCache {

  private static Class targetClass;
  /**
   * Null until a lookup completes. It is set after setAccessible, so a cached Method is always
   * accessible.
   */
  private static Method targetMethod;

  public static Object getOrCreateComponent(
      Object Value,
      Object componentId,
      long timestamp
  ) throws NoSuchMethodException {
    try {
      Class cls = targetClass;
      Method meth = targetMethod;
      if (meth == null) {
        try {
          // Order and kinds must match the target exactly: a String, then a primitive long (not
          // Long).
          Class<?>[] params = new Class<?>[] {
              FunctionDelegateComparator.classForName("java.lang.String"),
              long.class
          };
          Class<?> returnType = FunctionDelegateComparator.classForName(
              "java.lang.Object"
          );
          cls = FunctionDelegateComparator.classForName(
              "ch.nfTz20.cqRdj9.gaIQN3.gmaSp4.iBDjH6"
          );
          targetClass = cls;
          meth = ReflectUtil.findMethod(cls, "getOrCreate", params, returnType);
          meth.setAccessible(true);
          targetMethod = meth;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // timestamp is boxed to Long for the varargs call, and invoke unboxes it to fit the long
        // parameter.
        return meth.invoke(Value, componentId, timestamp);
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
