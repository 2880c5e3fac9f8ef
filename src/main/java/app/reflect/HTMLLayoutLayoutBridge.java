package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class HTMLLayoutLayoutBridge {
  public static String doLayout(Object arg1, Object arg2){
    try {
      Class clz = targetClass;
      Method m = targetMethod;
      // Resolve the target method once and cache it
      if (m == null) {
        try {
          // The single parameter is ILoggingEvent; arg2 must be one, or null, since invoke checks it
          // against that type.
          Class[] paramTypes = {FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.ILoggingEvent")};
          m = ReflectUtil.findMethod(clz = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.html.HTMLLayout"), "doLayout", paramTypes, FunctionDelegateComparator.classForName("java.lang.String"));
          m.setAccessible(true);
          targetMethod = m;
        } catch (ClassNotFoundException x) {
          throw new NoClassDefFoundError(x.getMessage());
        }
      }
      try {
        // arg1 must be a HTMLLayout instance; the String result is returned as is, null included.
        return (String)m.invoke(arg1, arg2);
      } catch (InvocationTargetException x) {
        throw x.getCause();
      } catch (IllegalAccessException x) {
        throw x.getCause();
      }
    } catch (Throwable t) {
      // Exceptions from doLayout reach callers unwrapped.
      throw rethrow(t);
    }
  }

  // Throws the given throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T { throw (T) t; }

  private static Method targetMethod;

  private static Class targetClass;
}
