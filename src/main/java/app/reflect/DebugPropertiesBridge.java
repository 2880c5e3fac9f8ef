package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Properties;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DebugPropertiesBridge {
  /**
   * arg1 is the receiver and must be an MqttConnectOptions; getDebug takes no arguments.
   */
  public static Properties getDebug(Object arg1){
    try {
      Class clz = targetClass;
      Method m = targetMethod;
      // Resolve the target method once and cache it
      if (m == null) {
        try {
          Class[] paramTypes = {};
          m = ReflectUtil.findMethod(clz = targetClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttConnectOptions"), "getDebug", paramTypes, FunctionDelegateComparator.classForName("java.util.Properties"));
          m.setAccessible(true);
          // Cached only after setAccessible, so later calls invoke a Method already made
          // accessible.
          targetMethod = m;
        } catch (ClassNotFoundException x) {
          throw new NoClassDefFoundError(x.getMessage());
        }
      }
      try {
        return (Properties)m.invoke(arg1);
      } catch (InvocationTargetException x) {
        throw x.getCause();
      } catch (IllegalAccessException x) {
        throw x.getCause();
      }
    } catch (Throwable t) {
      // Checked exceptions from getDebug pass through undeclared and unwrapped.
      throw rethrow(t);
    }
  }

  // Throws the given throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T { throw (T) t; }

  private static Method targetMethod;

  private static Class targetClass;
}
