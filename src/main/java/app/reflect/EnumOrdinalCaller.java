/*
 * Returns the ordinal of an AggregationType constant by reflectively invoking ordinal() on it. The
 * Method is looked up through the AggregationType class on the first call and cached in static
 * fields.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class EnumOrdinalCaller {

  private static Class targetClass;
  private static Method targetMethod;

  public static int ordinal(Object target) {
    try {
      Class tc = targetClass;
      Method tm = targetMethod;
      if (tm == null) {
        try {
          // int.class is the primitive int type; invoke still returns the result boxed as an
          // Integer.
          final Class returnType = int.class;
          tc = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.util.AggregationType");
          tm = ReflectUtil.findMethod(tc, "ordinal", new Class[]{}, returnType);
          tm.setAccessible(true);
          targetMethod = tm;
        } catch (ClassNotFoundException e) {
          // targetMethod stays null, so a later call retries.
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // The (int) cast unboxes that Integer; for example, the third declared constant yields 2.
        // A null target makes invoke throw NullPointerException.
        return (int) tm.invoke(target);
      } catch (InvocationTargetException e) {
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable t) {
      // Errors from the lookup or the call leave through rethrow unchanged.
      throw rethrow(t);
    }
  }

  // Throws the given throwable unchecked, so callers need not declare it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
  
}
