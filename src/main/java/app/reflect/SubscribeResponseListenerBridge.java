/*
 * Calls a four-argument subscribeWithResponse on the class named by the string in the lookup and
 * returns its result cast to IMqttToken. Its argument list matches SubscribeListenerBridge: a
 * String array, an int array and an array of the named element class. The Method is resolved once
 * and kept in static fields.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

import org.eclipse.paho.client.mqttv3.IMqttToken;

public class SubscribeResponseListenerBridge {
  public static IMqttToken subscribeWithResponseListeners(Object arg1, Object arg2, int[] arg3, Object arg4){
    try {
      Class clz = targetClass;
      Method m = targetMethod;
      // Resolve the target method once and cache it
      if (m == null) {
        try {
          Class[] paramTypes = {FunctionDelegateComparator.classForName("[Ljava.lang.String;"), FunctionDelegateComparator.classForName("[I"), FunctionDelegateComparator.classForName("[Llth2S9.ni7HP6.hpZdl3.gJ3Hp8.dagOt2.qacs08;")};
          m = ReflectUtil.findMethod(clz = targetClass = FunctionDelegateComparator.classForName("lth2S9.ni7HP6.hpZdl3.gJ3Hp8.dagOt2.oSL116"), "subscribeWithResponse", paramTypes, FunctionDelegateComparator.classForName("lth2S9.ni7HP6.hpZdl3.gJ3Hp8.dagOt2.blBel8"));
          m.setAccessible(true);
          targetMethod = m;
        } catch (ClassNotFoundException x) {
          throw new NoClassDefFoundError(x.getMessage());
        }
      }
      try {
        // Whatever the invoked method returns must implement IMqttToken or be null. Otherwise the
        // cast throws ClassCastException, which the outer catch rethrows.
        return (IMqttToken)m.invoke(arg1, arg2, arg3, arg4);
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
