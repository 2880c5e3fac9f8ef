/*
 * Calls a four-argument subscribe on the class named by the string in the lookup. It passes a
 * String array, an int array and an array whose element class is also given by name. The Method is
 * looked up and cached on the first call, and any exception the call throws is rethrown unchanged
 * to the caller.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SubscribeListenerBridge {
  public static void subscribeWithListeners(Object arg1, Object arg2, int[] arg3, Object arg4){
    try {
      Class clz = targetClass;
      Method m = targetMethod;
      // Resolve the target method once and cache it
      if (m == null) {
        try {
          // The third descriptor names an array class, so arg4 must be an array of that element
          // class, or null.
          Class[] paramTypes = {FunctionDelegateComparator.classForName("[Ljava.lang.String;"), FunctionDelegateComparator.classForName("[I"), FunctionDelegateComparator.classForName("[Llth2S9.ni7HP6.hpZdl3.gJ3Hp8.dagOt2.qacs08;")};
          m = ReflectUtil.findMethod(clz = targetClass = FunctionDelegateComparator.classForName("lth2S9.ni7HP6.hpZdl3.gJ3Hp8.dagOt2.oSL116"), "subscribe", paramTypes, Void.TYPE);
          m.setAccessible(true);
          targetMethod = m;
        } catch (ClassNotFoundException x) {
          throw new NoClassDefFoundError(x.getMessage());
        }
      }
      try {
        m.invoke(arg1, arg2, arg3, arg4);
        return;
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
