/*
 * Reads the will-message topic from a MqttConnectOptions instance through getWillDestination,
 * using a Method resolved on the first call and cached in static fields.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class WillDestinationBridge {
  public static String getWillDestination(Object arg1){
    try {
      Class clz = targetClass;
      Method m = targetMethod;
      // Resolve the target method once and cache it
      if (m == null) {
        try {
          Class[] paramTypes = {};
          // The lookup passes an empty parameter array and java.lang.String as the expected return
          // type, so arg1 is the only value invoke needs.
          m = ReflectUtil.findMethod(clz = targetClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttConnectOptions"), "getWillDestination", paramTypes, FunctionDelegateComparator.classForName("java.lang.String"));
          m.setAccessible(true);
          targetMethod = m;
        } catch (ClassNotFoundException x) {
          throw new NoClassDefFoundError(x.getMessage());
        }
      }
      try {
        // A null return passes the cast and reaches the caller as null.
        return (String)m.invoke(arg1);
      } catch (InvocationTargetException x) {
        throw x.getCause();
      } catch (IllegalAccessException x) {
        throw x.getCause();
      }
    } catch (Throwable t) {
      // Errors from the lookup, such as the NoClassDefFoundError above, also leave through rethrow
      // unchanged.
      throw rethrow(t);
    }
  }

  // Throws the given throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T { throw (T) t; }

  private static Method targetMethod;

  private static Class targetClass;
}
