/*
 * Calls the static dumpProperties(Properties, String) of Paho's Debug class through reflection and
 * returns its String result. The first call looks up the Method and stores it, with its class, in
 * static fields, and later calls reuse both. Every failure leaves through rethrow with its
 * original type.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DumpPropertiesBridge {
  public static String dumpProperties(Object arg1, Object arg2){
    try {
      // clz is null on the first call and gets its value only during the lookup below. That value
      // is the receiver passed to invoke, which a static method ignores anyway.
      Class clz = targetClass;
      Method m = targetMethod;
      // Resolve the target method once and cache it
      if (m == null) {
        try {
          // arg1 and arg2 are passed in this order, so arg1 must be a Properties and arg2 a
          // String, or null.
          Class[] paramTypes = {FunctionDelegateComparator.classForName("java.util.Properties"), FunctionDelegateComparator.classForName("java.lang.String")};
          m = ReflectUtil.findMethod(clz = targetClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.util.Debug"), "dumpProperties", paramTypes, FunctionDelegateComparator.classForName("java.lang.String"));
          m.setAccessible(true);
          targetMethod = m;
        } catch (ClassNotFoundException x) {
          throw new NoClassDefFoundError(x.getMessage());
        }
      }
      try {
        // Static method: the class object is passed as the receiver
        return (String)m.invoke(clz, arg1, arg2);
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
