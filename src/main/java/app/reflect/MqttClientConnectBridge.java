/*
 * Invokes the no-argument connect method of Paho's internal ConnectActionListener by reflection.
 * The class and method are found on the first call and cached in static fields, and later calls
 * reuse them. Exceptions from connect are unwrapped and rethrown unchanged, checked ones included.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class MqttClientConnectBridge {
   private static Class cachedClass;
   private static Method cachedMethod;

   public static void invokeConnect(Object target) {
      try {
         Class declaringClass = cachedClass;
         Method method = cachedMethod;
         if(method == null) {
            try {
               // An empty parameter array makes findMethod pick the zero-argument connect
               // overload.
               Class<?>[] paramTypes = new Class[0];
               declaringClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.ConnectActionListener");
               cachedClass = declaringClass;
               method = ReflectUtil.findMethod(declaringClass, "connect", paramTypes, Void.TYPE);
               // setAccessible allows the call even when connect is not public.
               method.setAccessible(true);
               cachedMethod = method;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            // No arguments follow the target, matching the empty parameter list used in the
            // lookup.
            method.invoke(target);
         } catch (InvocationTargetException e) {
            // The caller sees connect's own failure, not the reflective wrapper.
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
      throw (T)thrown;
   }
}
