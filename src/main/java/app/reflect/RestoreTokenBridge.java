/*
 * Calls CommsTokenStore.restoreToken(MqttPublish) reflectively on an object and returns its
 * MqttDeliveryToken. The classes are loaded and the Method found on the first call, then reused
 * from a static field.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

import org.eclipse.paho.client.mqttv3.MqttDeliveryToken;

public class RestoreTokenBridge {
   private static Class targetClass;
   /**
    * Stays null while lookups fail, so each failing call tries the lookup again.
    */
   private static Method cachedMethod;

   /**
    * Calls restoreToken on self with one MqttPublish argument and returns the MqttDeliveryToken result.
    */
   public static MqttDeliveryToken restoreToken(Object self, Object param0) {
      try {
         Class targetClass = RestoreTokenBridge.targetClass;
         Method method = cachedMethod;

         if (method == null) {
            try {
               // The exact parameter type for the lookup is MqttPublish.
               Class[] paramTypes = new Class[]{
                  FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.wire.MqttPublish")
               };
               // The declared return type the lookup expects.
               Class returnType =
                  FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttDeliveryToken");
               targetClass = RestoreTokenBridge.targetClass =
                  FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.CommsTokenStore");
               method = ReflectUtil.findMethod(targetClass, "restoreToken", paramTypes, returnType);
               method.setAccessible(true);
               cachedMethod = method;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            // If param0 is neither an MqttPublish nor null, invoke throws
            // IllegalArgumentException. A null result from restoreToken is returned as null.
            return (MqttDeliveryToken)method.invoke(self, param0);
         } catch (InvocationTargetException | IllegalAccessException e) {
            // Rethrows the exception restoreToken itself raised.
            throw e.getCause();
         }
      } catch (Throwable thrown) {
         // Everything else, including NoClassDefFoundError from a failed class load, passes
         // through unchanged.
         throw rethrow(thrown);
      }
   }

   // Throws any throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // T is inferred as RuntimeException where this is called, so even checked exceptions leave
      // without being declared.
      throw (T) thrown;
   }
}
