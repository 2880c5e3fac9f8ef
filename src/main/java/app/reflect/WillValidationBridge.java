/*
 * Runs validateWill(String, Object) on a MqttConnectOptions instance through a reflective Method
 * cached after the first call. The method returns nothing, so only its exceptions reach the
 * caller.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class WillValidationBridge {
  public static void validateWill(Object arg1, Object arg2, Object arg3){
    try {
      Class clz = targetClass;
      Method m = targetMethod;
      // Resolve the target method once and cache it
      if (m == null) {
        try {
          // The second parameter is declared as Object, so as far as invoke is concerned arg3 may
          // be any reference, null included.
          Class[] paramTypes = {FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("java.lang.Object")};
          // Looked up on MqttConnectOptions, so arg1 must be an instance of it.
          m = ReflectUtil.findMethod(clz = targetClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttConnectOptions"), "validateWill", paramTypes, Void.TYPE);
          m.setAccessible(true);
          targetMethod = m;
        } catch (ClassNotFoundException x) {
          throw new NoClassDefFoundError(x.getMessage());
        }
      }
      try {
        m.invoke(arg1, arg2, arg3);
        return;
      } catch (InvocationTargetException x) {
        // getCause unwraps what validateWill threw, so the caller receives that exception with its
        // original type instead of InvocationTargetException.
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
