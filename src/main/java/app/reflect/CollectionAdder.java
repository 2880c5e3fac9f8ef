/*
 * Adds an element to a logback COWArrayList by calling its addIfAbsent through reflection. The
 * Method is looked up once and cached in a static field. Any failure, checked or not, leaves
 * through rethrow, so the public method declares no exceptions.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Invokes addIfAbsent(Object) reflectively; the looked-up method is cached
public class CollectionAdder {

  private static Class targetClass;
  /**
   * Null until the first lookup finishes. It is assigned last, so it only ever holds a Method
   * already made accessible.
   */
  private static Method targetMethod;

  public static void addIfMissing(Object Value, Object component) {
    try {
      Class cls = targetClass;
      Method meth = targetMethod;
      if (meth == null) {
        try {
          // addIfAbsent takes the list's generic element type, which erases to Object, so the
          // lookup must use Object.
          Class<?>[] params = new Class<?>[] { FunctionDelegateComparator.classForName("java.lang.Object") };
          Class<?> returnType = void.class;
          cls = FunctionDelegateComparator.classForName(
              "ch.qos.logback.core.util.COWArrayList"
          );
          targetClass = cls;
          meth = ReflectUtil.findMethod(cls, "addIfAbsent", params, returnType);
          meth.setAccessible(true);
          targetMethod = meth;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // Value must be a COWArrayList instance, or invoke throws IllegalArgumentException, which
        // then leaves through rethrow unchanged.
        meth.invoke(Value, component);
      } catch (InvocationTargetException e) {
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable thrown) {
      // rethrow never returns normally; the throw keyword here only lets the compiler see that the
      // block ends.
      throw rethrow(thrown);
    }
  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
