/*
 * Calls setMessage(MqttMessage) on a Paho MqttDeliveryToken by reflection and returns nothing. The
 * class and method are resolved on the first call and kept in static fields, and every later call
 * invokes the cached Method. Failures from the setter pass through unchanged by way of rethrow, so
 * the method declares no exceptions.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class MessageBridge {
   private static Class cachedClass;
   private static Method cachedMethod;

   public static void invokeSetMessage(Object target, Object message) {
      try {
         Class declaringClass = cachedClass;
         Method method = cachedMethod;
         if(method == null) {
            try {
               // The parameter list holds only MqttMessage, so the overload taking one message is
               // the one found.
               Class<?>[] paramTypes = new Class[]{FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttMessage")};
               declaringClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttDeliveryToken");
               cachedClass = declaringClass;
               method = ReflectUtil.findMethod(declaringClass, "setMessage", paramTypes, Void.TYPE);
               // setAccessible allows the call even when the setter is not public.
               method.setAccessible(true);
               cachedMethod = method;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            method.invoke(target, message);
         } catch (InvocationTargetException e) {
            // Callers receive the exception setMessage itself threw, not the reflective wrapper.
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
