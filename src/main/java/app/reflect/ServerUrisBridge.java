/*
 * Reads the server URI array from a Paho MqttConnectOptions by calling getServerURIs reflectively.
 * The class and method are resolved on the first call and held in static fields, and later calls
 * invoke the cached Method. Exceptions from the getter come back unwrapped, with no throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ServerUrisBridge {
  private static Class cachedClass;
  private static Method cachedMethod;

  public static String[] invokeGetServerUris(Object target) {
    try {
      Class cachedClass_ = cachedClass;
      Method cachedMethod_ = cachedMethod;
      if (cachedMethod_ == null) {
        try {
          Class<?>[] paramTypes = new Class<?>[0];
          // "[Ljava.lang.String;" is the binary name of String[], so only a getServerURIs
          // returning a String array is matched.
          Class<?> returnType = FunctionDelegateComparator.classForName("[Ljava.lang.String;");
          cachedClass_ = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttConnectOptions");
          cachedClass = cachedClass_;
          cachedMethod_ = ReflectUtil.findMethod(cachedClass_, "getServerURIs", paramTypes, returnType);
          cachedMethod_.setAccessible(true);
          cachedMethod = cachedMethod_;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // A null array from the getter stays null after the cast, so callers must allow for it.
        return (String[]) cachedMethod_.invoke(target);

      } catch (InvocationTargetException e) {
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable thrown) {
      // rethrow passes checked exceptions out without a declaration.
      throw rethrow(thrown);
    }
  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
