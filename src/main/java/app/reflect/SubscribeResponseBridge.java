/*
 * Calls MqttClient.subscribeWithResponse(String[], int[]) through a cached reflective Method and
 * hands back the IMqttToken it returns. Unlike the void subscribe bridge, the result is passed on
 * to the caller instead of dropped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

import org.eclipse.paho.client.mqttv3.IMqttToken;

public class SubscribeResponseBridge {
  public static IMqttToken subscribeWithResponse(Object arg1, Object arg2, int[] arg3){
    try {
      Class clz = targetClass;
      Method m = targetMethod;
      // Resolve the target method once and cache it
      if (m == null) {
        try {
          Class[] paramTypes = {FunctionDelegateComparator.classForName("[Ljava.lang.String;"), FunctionDelegateComparator.classForName("[I")};
          // findMethod receives the declared return type IMqttToken here, where the void bridges pass
          // Void.TYPE.
          m = ReflectUtil.findMethod(clz = targetClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttClient"), "subscribeWithResponse", paramTypes, FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.IMqttToken"));
          m.setAccessible(true);
          targetMethod = m;
        } catch (ClassNotFoundException x) {
          throw new NoClassDefFoundError(x.getMessage());
        }
      }
      try {
        // A null return passes the cast unchanged. Any other object that does not implement
        // IMqttToken raises ClassCastException here, and the outer catch rethrows it like any
        // other failure.
        return (IMqttToken)m.invoke(arg1, arg2, arg3);
      } catch (InvocationTargetException x) {
        // getCause unwraps the exception that subscribeWithResponse itself threw, so callers see
        // that exception rather than the reflection wrapper.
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
