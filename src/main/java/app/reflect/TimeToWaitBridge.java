/*
 * Reads the long wait time from a Paho MqttClient by calling getTimeToWait reflectively. The first
 * call resolves the class and method and caches them, and later calls reuse the cached Method.
 * Exceptions from the getter reach the caller unchanged, with no throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class TimeToWaitBridge {
  private static Class cachedClass;
  private static Method cachedMethod;

  public static long invokeGetTimeToWait(Object target) {
    try {
      Class cachedClass_ = cachedClass;
      Method cachedMethod_ = cachedMethod;
      if (cachedMethod_ == null) {
        try {
          Class<?>[] paramTypes = new Class<?>[0];
          // Long.TYPE is the primitive long, so only a getter declared to return a primitive long
          // matches.
          Class<?> returnType = Long.TYPE;
          cachedClass_ = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttClient");
          cachedClass = cachedClass_;
          cachedMethod_ = ReflectUtil.findMethod(cachedClass_, "getTimeToWait", paramTypes, returnType);
          cachedMethod_.setAccessible(true);
          cachedMethod = cachedMethod_;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // Method.invoke boxes the primitive result as a Long, so it is unboxed here to return a
        // long.
        return ((Long) cachedMethod_.invoke(target)).longValue();
      } catch (InvocationTargetException e) {
        // Unwrapping gives the caller getTimeToWait's own exception.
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
