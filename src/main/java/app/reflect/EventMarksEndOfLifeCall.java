package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Static dispatcher for method ch.qos.logback.classic.sift.SiftingAppender.eventMarksEndOfLife.
 */
public class EventMarksEndOfLifeCall {

  /**
   * Cached class object for this dispatcher method.
   */
  private static Class cachedClass;

  /**
   * Cached method object for this dispatcher method.
   */
  private static Method cachedMethod;

  /**
   * <p>Static dispatcher for method eventMarksEndOfLife</p>
   * @param target instance of ch.qos.logback.classic.sift.SiftingAppender
   * @param p_eventMarksEndOfLife0 instance of type ch.qos.logback.classic.spi.ILoggingEvent
   * @return instance of type boolean
   * @throws NoSuchMethodException
   */
  public static boolean eventMarksEndOfLife(Object target,
      Object p_eventMarksEndOfLife0) throws NoSuchMethodException {
    // The declared NoSuchMethodException does not limit what can escape. The outer catch rethrows
    // every Throwable undeclared.
    try {
      Class<?> _class = cachedClass;
      Method _method = cachedMethod;
      if (_method == null) {
        try {
          Class<?>[] _params = new Class<?>[]{FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.ILoggingEvent")};
          _class = FunctionDelegateComparator.classForName("ch.qos.logback.classic.sift.SiftingAppender");
          cachedClass = _class;
          // boolean.class is requested as the return type, so a Boolean-returning method would not
          // match.
          _method = ReflectUtil.findMethod(_class, "eventMarksEndOfLife", _params, boolean.class);
          _method.setAccessible(true);
          cachedMethod = _method;
        } catch (ClassNotFoundException caught) {
          throw new NoClassDefFoundError(caught.getMessage());
        }
      }

      try {
        // invoke boxes the result as Boolean and the cast unboxes it. The result is never null for
        // a primitive return.
        return (boolean)_method.invoke(target, p_eventMarksEndOfLife0);
      } catch (InvocationTargetException caught) {
        final Throwable wrapped = caught.getCause();
        // Callers see the exception eventMarksEndOfLife threw.
        throw wrapped;
      } catch (IllegalAccessException caught) {
        final Throwable wrapped = caught.getCause();
        throw wrapped;
      }
    } catch (Throwable undeclared) {
      // The NoClassDefFoundError from a failed lookup also passes through here unchanged.
      throw rethrow(undeclared);
    }
  }

  /**
   * Throws the given throwable without declaring it.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
