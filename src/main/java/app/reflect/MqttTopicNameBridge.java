package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class MqttTopicNameBridge {
  public static String getName(Object arg1){
    try {
      Class clz = targetClass;
      Method m = targetMethod;
      // Resolve the target method once and cache it
      if (m == null) {
        try {
          Class[] paramTypes = {};
          // getName takes no arguments and is looked up on MqttTopic, so arg1 must be a MqttTopic
          // instance.
          m = ReflectUtil.findMethod(clz = targetClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttTopic"), "getName", paramTypes, FunctionDelegateComparator.classForName("java.lang.String"));
          m.setAccessible(true);
          targetMethod = m;
        } catch (ClassNotFoundException x) {
          throw new NoClassDefFoundError(x.getMessage());
        }
      }
      try {
        // A null name comes back as null.
        return (String)m.invoke(arg1);
      } catch (InvocationTargetException x) {
        throw x.getCause();
      } catch (IllegalAccessException x) {
        throw x.getCause();
      }
    } catch (Throwable t) {
      // Exceptions thrown by getName reach the caller unwrapped.
      throw rethrow(t);
    }
  }

  // Throws the given throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T { throw (T) t; }

  private static Method targetMethod;

  private static Class targetClass;
}
