/*
 * Subscribes a MqttClient to several topic filters at once by calling subscribe(String[], int[])
 * through reflection. Each topic is paired with the quality-of-service value at the same index.
 * The Method is resolved on first use and cached in static fields for later calls.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SubscribeBridge {
  public static void subscribeTopics(Object arg1, Object arg2, int[] arg3){
    try {
      Class clz = targetClass;
      Method m = targetMethod;
      // Resolve the target method once and cache it
      if (m == null) {
        try {
          // These are the JVM names of the array classes String[] and int[], so arg2 must be a
          // String[] and arg3 an int[] when subscribe runs.
          Class[] paramTypes = {FunctionDelegateComparator.classForName("[Ljava.lang.String;"), FunctionDelegateComparator.classForName("[I")};
          m = ReflectUtil.findMethod(clz = targetClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttClient"), "subscribe", paramTypes, Void.TYPE);
          m.setAccessible(true);
          targetMethod = m;
        } catch (ClassNotFoundException x) {
          throw new NoClassDefFoundError(x.getMessage());
        }
      }
      try {
        m.invoke(arg1, arg2, arg3);
        return;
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
