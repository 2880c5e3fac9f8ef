/*
 * Passes a component limit to a receiver of the class loaded by name by calling its
 * setMaxComponents(int) through reflection. The Method is looked up on the first call and cached
 * in a static field. Any exception, including checked ones from the target, leaves through rethrow
 * undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Invokes setMaxComponents(int) reflectively; the looked-up method is cached
public class ComponentLimitSetter {

  private static Class targetClass;
  /**
   * Null until the first lookup finishes. It is set last, so it never holds a Method that is not
   * yet accessible.
   */
  private static Method targetMethod;

  public static void applyComponentLimit(Object Value, int maxComponents) {
    try {
      Class cls = targetClass;
      Method meth = targetMethod;
      if (meth == null) {
        try {
          // Uses int.class rather than Integer.class, because the target takes a primitive int.
          Class<?>[] params = new Class<?>[] { int.class };
          Class<?> returnType = void.class;
          cls = FunctionDelegateComparator.classForName(
              "ch.nfTz20.cqRdj9.gaIQN3.gmaSp4.iBDjH6"
          );
          targetClass = cls;
          meth = ReflectUtil.findMethod(cls, "setMaxComponents", params, returnType);
          meth.setAccessible(true);
          targetMethod = meth;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // maxComponents is boxed for invoke and unboxed back to int. No range check happens here,
        // so zero or negative values reach the target as they are.
        meth.invoke(Value, maxComponents);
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
