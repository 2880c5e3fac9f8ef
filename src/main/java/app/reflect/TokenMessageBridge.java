package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

import org.eclipse.paho.client.mqttv3.MqttMessage;

public class TokenMessageBridge {
  public static MqttMessage getMessage(Object arg1){
    try {
      Class clz = targetClass;
      Method m = targetMethod;
      // Resolve the target method once and cache it
      if (m == null) {
        try {
          Class[] paramTypes = {};
          // getMessage is looked up on Token, so arg1 must be a Token instance; the result type
          // is MqttMessage.
          m = ReflectUtil.findMethod(clz = targetClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.Token"), "getMessage", paramTypes, FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttMessage"));
          m.setAccessible(true);
          targetMethod = m;
        } catch (ClassNotFoundException x) {
          // x.getMessage() here is the exception's own text, not the bridged getMessage.
          throw new NoClassDefFoundError(x.getMessage());
        }
      }
      try {
        // A null result passes the cast as null.
        return (MqttMessage)m.invoke(arg1);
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
