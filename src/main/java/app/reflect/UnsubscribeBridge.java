/*
 * Unsubscribes a MqttClient from several topic filters by calling unsubscribe(String[]) through
 * reflection. The Method is looked up on the first call and cached in static fields for the rest.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class UnsubscribeBridge {
  public static void unsubscribeTopics(Object arg1, Object arg2){
    try {
      Class clz = targetClass;
      Method m = targetMethod;
      // Resolve the target method once and cache it
      if (m == null) {
        try {
          Class[] paramTypes = {FunctionDelegateComparator.classForName("[Ljava.lang.String;")};
          m = ReflectUtil.findMethod(clz = targetClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttClient"), "unsubscribe", paramTypes, Void.TYPE);
          m.setAccessible(true);
          targetMethod = m;
        } catch (ClassNotFoundException x) {
          throw new NoClassDefFoundError(x.getMessage());
        }
      }
      try {
        // arg2 is typed Object, so the compiler passes it to invoke as one argument. If it were
        // declared String[], it would be used as the whole argument array, and the call would no
        // longer match unsubscribe's single parameter.
        m.invoke(arg1, arg2);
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
