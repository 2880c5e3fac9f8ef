/*
 * Invokes MqttClient.connect(MqttConnectOptions) reflectively on the target it is given. The first
 * call resolves the client class and the void connect method and caches them in static fields, and
 * later calls reuse the cached Method. Anything connect throws propagates as itself, checked
 * exceptions included, without a throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ConnectWithOptionsBridge {
  private static Class cachedClass;
  private static Method cachedMethod;

  public static void invokeConnect(Object target, Object options) {
    try {
      Class cachedClass_ = cachedClass;
      Method cachedMethod_ = cachedMethod;
      if (cachedMethod_ == null) {
        try {
          Class<?>[] paramTypes = new Class<?>[]{FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttConnectOptions")};
          // The void return type is matched by findMethod along with the name and parameter types,
          // which narrows the lookup to one overload.
          Class<?> returnType = Void.TYPE;
          cachedClass_ = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttClient");
          cachedClass = cachedClass_;
          cachedMethod_ = ReflectUtil.findMethod(cachedClass_, "connect", paramTypes, returnType);
          cachedMethod_.setAccessible(true);
          cachedMethod = cachedMethod_;
        } catch (ClassNotFoundException e) {
          // The checked lookup failure is turned into an unchecked error, matching what a direct
          // call would raise when the class is missing.
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        cachedMethod_.invoke(target, options);
        return;
      } catch (InvocationTargetException e) {
        // Unwrapping the target exception lets callers handle connect failures directly.
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
