package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

import org.eclipse.paho.client.mqttv3.internal.wire.MqttWireMessage;

public class WaitForResponseBridge {
  private static Class targetClass;
  private static Method targetMethod;

  /**
   * Calls waitForResponse(long) on target and returns its MqttWireMessage result; the owner class is the
   * same one InUseBridge and CheckResultBridge resolve.
   */
  public static MqttWireMessage waitForResponse(Object target, long timeout) {
    try {
      Class ownerClass;
      Method method;
      ownerClass = targetClass;
      method = targetMethod;
      if (targetMethod == null) {
        try {
          Class[] paramTypes = new Class[] {Long.TYPE};
          Class returnType = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.wire.MqttWireMessage");
          ownerClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.Token");
          targetClass = ownerClass;
          method = ReflectUtil.findMethod(ownerClass, "waitForResponse", paramTypes, returnType);
          method.setAccessible(true);
          targetMethod = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }

      try {
        // timeout is boxed to Long; invoke unboxes it to match the Long.TYPE parameter.
        return (MqttWireMessage)method.invoke(target, Long.valueOf(timeout));
      } catch (InvocationTargetException e) {
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable error) {
      // Checked exceptions from waitForResponse pass through without a throws clause.
      throw rethrow$(error);
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
