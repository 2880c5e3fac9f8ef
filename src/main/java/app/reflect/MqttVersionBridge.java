/*
 * Reads the MQTT protocol version from a MqttConnectOptions instance by calling its getMqttVersion
 * through a cached reflective Method. The first call resolves and caches the Method in static
 * fields, and later calls only invoke it.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class MqttVersionBridge {
  public static int getMqttVersion(Object arg1){
    try {
      Class clz = targetClass;
      Method m = targetMethod;
      // Resolve the target method once and cache it
      if (m == null) {
        try {
          Class[] paramTypes = {};
          // Integer.TYPE is the class of the primitive int, which matches the declared int return
          // rather than the boxed Integer.
          m = ReflectUtil.findMethod(clz = targetClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttConnectOptions"), "getMqttVersion", paramTypes, Integer.TYPE);
          m.setAccessible(true);
          targetMethod = m;
        } catch (ClassNotFoundException x) {
          throw new NoClassDefFoundError(x.getMessage());
        }
      }
      try {
        // invoke returns the int boxed as an Integer, and the cast unboxes it back to int for the
        // caller.
        return (Integer)m.invoke(arg1);
      } catch (InvocationTargetException x) {
        throw x.getCause();
      } catch (IllegalAccessException x) {
        throw x.getCause();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  // Throws the given throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T { throw (T) t; }

  private static Method targetMethod;

  private static Class targetClass;
}
