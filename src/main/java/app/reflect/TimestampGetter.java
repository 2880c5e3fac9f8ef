package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Static dispatcher for method ch.qos.logback.classic.sift.SiftingAppender.getTimestamp.
 * <p>Reflective access to method getTimestamp with 1 parameter type(s):</p>
 * <ul>
 *   <li>0 =&gt; ch.qos.logback.classic.spi.ILoggingEvent</li>
 * </ul>
 */
public class TimestampGetter {

  /**
   * Cached class object for this dispatcher method.
   */
  private static Class cachedClass;

  /**
   * Cached method object for this dispatcher method.
   */
  private static Method cachedMethod;

  /**
   * <p>Static dispatcher for method getTimestamp</p>
   * @param target instance of ch.qos.logback.classic.sift.SiftingAppender
   * @param p_getTimestamp0 instance of type ch.qos.logback.classic.spi.ILoggingEvent
   * @return instance of type long
   * @throws NoSuchMethodException
   */
  public static long getTimestamp(Object target,
      Object p_getTimestamp0) throws NoSuchMethodException {
    // Although only NoSuchMethodException is declared, every Throwable from the lookup or from
    // getTimestamp reaches the caller through rethrow.
    try {
      Class<?> _class = cachedClass;
      Method _method = cachedMethod;
      if (_method == null) {
        try {
          Class<?>[] _params = new Class<?>[]{FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.ILoggingEvent")};
          _class = FunctionDelegateComparator.classForName("ch.qos.logback.classic.sift.SiftingAppender");
          cachedClass = _class;
          // long.class is a primitive type and needs no lookup by name. Only a method returning
          // primitive long is requested.
          _method = ReflectUtil.findMethod(_class, "getTimestamp", _params, long.class);
          _method.setAccessible(true);
          cachedMethod = _method;
        } catch (ClassNotFoundException caught) {
          throw new NoClassDefFoundError(caught.getMessage());
        }
      }

      try {
        // invoke boxes the result as Long; the cast unboxes it. A primitive return is never null,
        // so unboxing cannot fail here.
        return (long)_method.invoke(target, p_getTimestamp0);
      } catch (InvocationTargetException caught) {
        final Throwable wrapped = caught.getCause();
        // Unwrapped so callers get the exception getTimestamp threw, with its own type.
        throw wrapped;
      } catch (IllegalAccessException caught) {
        final Throwable wrapped = caught.getCause();
        throw wrapped;
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  /**
   * Throws the given throwable without declaring it.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // Erased cast, so the rethrown throwable keeps its real type without being declared.
    throw (T) thrown;
  }
}
