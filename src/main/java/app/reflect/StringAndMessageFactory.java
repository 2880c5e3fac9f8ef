/*
 * Creates a Paho MqttPublish from a String and an MqttMessage by calling its two-argument
 * constructor reflectively. The constructor is resolved, made accessible and cached on the first
 * call, and later calls reuse it. Exceptions from construction reach the caller as themselves,
 * with no throws clause.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

import org.eclipse.paho.client.mqttv3.internal.wire.MqttPublish;

public class StringAndMessageFactory {
   private static Class cachedClass;
   private static Constructor cachedConstructor;

   /**
    * Both parameters are typed Object; values of the wrong types make newInstance throw
    * IllegalArgumentException, which is rethrown unchanged.
    */
   public static MqttPublish createInstance(Object text, Object message) {
      try {
         Constructor constructor = cachedConstructor;
         if(constructor == null) {
            try {
               Class instanceClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.wire.MqttPublish");
               cachedClass = instanceClass;
               // Order matters: the String type comes first and MqttMessage second, matching the
               // constructor's signature.
               Class<?>[] paramTypes = new Class[]{FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttMessage")};
               constructor = instanceClass.getDeclaredConstructor(paramTypes);
               constructor.setAccessible(true);
               cachedConstructor = constructor;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            // The arguments are passed in the same order as the parameter types: text first, then
            // message.
            return (MqttPublish)constructor.newInstance(new Object[]{text, message});
         } catch (InvocationTargetException e) {
            // Unwrapping exposes the constructor's own exception to the caller.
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
