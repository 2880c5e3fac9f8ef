package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * arg1 is the receiver of publish; arg2 and arg3 fill its String and MqttMessage parameters in that
 * order.
 */
public class PublishBridge {
  public static void publishMessage(Object arg1, Object arg2, Object arg3){
    try {
      Class clz = targetClass;
      Method m = targetMethod;
      // Resolve the target method once and cache it
      if (m == null) {
        try {
          Class[] paramClases = {
            FunctionDelegateComparator.classForName("java.lang.String"),
            FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttMessage")
          };
          m = ReflectUtil.findMethod(clz = targetClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttClient"), "publish", paramClases, Void.TYPE);
          m.setAccessible(true);
          // Stored only after setAccessible, so a non-null targetMethod is always ready to invoke.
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
      // rethrow always throws, so checked causes reach callers undeclared and unwrapped.
      throw rethrow(t);
    }
  }

  // Throws the given throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T { throw (T) t; }

  private static Method targetMethod;

  private static Class targetClass;
}
