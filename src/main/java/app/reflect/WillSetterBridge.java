/*
 * Sets the last-will message on a MqttConnectOptions instance by calling setWill(String,
 * MqttMessage, int, boolean) through reflection, with the Method cached after its first lookup.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class WillSetterBridge {
  public static void setWill(Object arg1, Object arg2, Object arg3, int arg4, boolean arg5){
    try {
      Class clz = targetClass;
      Method m = targetMethod;
      // Resolve the target method once and cache it
      if (m == null) {
        try {
          // Order is String, MqttMessage, int, boolean; arg2 through arg5 must follow it.
          Class[] paramTypes = {FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttMessage"), Integer.TYPE, Boolean.TYPE};
          m = ReflectUtil.findMethod(clz = targetClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttConnectOptions"), "setWill", paramTypes, Void.TYPE);
          m.setAccessible(true);
          targetMethod = m;
        } catch (ClassNotFoundException x) {
          // A missing MqttConnectOptions or MqttMessage class becomes a NoClassDefFoundError that
          // carries the loader's message. targetMethod stays null, so the next call tries the
          // lookup again.
          throw new NoClassDefFoundError(x.getMessage());
        }
      }
      try {
        // arg4 and arg5 are autoboxed to Integer and Boolean for invoke, which unboxes them again
        // to fill the primitive int and boolean parameters.
        m.invoke(arg1, arg2, arg3, arg4, arg5);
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
