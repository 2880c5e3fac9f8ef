/*
 * Builds a Paho MqttMessage from a byte array by calling its one-argument constructor
 * reflectively. The constructor is looked up once, made accessible and kept in a static field for
 * later calls. Exceptions thrown by the constructor reach the caller unwrapped, with no throws
 * clause.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

import org.eclipse.paho.client.mqttv3.MqttMessage;

public class ByteArrayMessageFactory {
   private static Class cachedClass;
   private static Constructor cachedConstructor;

   public static MqttMessage createInstance(byte[] payload) {
      try {
         Constructor constructor = cachedConstructor;
         if(constructor == null) {
            try {
               Class instanceClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttMessage");
               cachedClass = instanceClass;
               // "[B" is the JVM binary name for byte[], so this selects the constructor that
               // takes a single byte array.
               Class<?>[] paramTypes = new Class[]{FunctionDelegateComparator.classForName("[B")};
               constructor = instanceClass.getDeclaredConstructor(paramTypes);
               constructor.setAccessible(true);
               cachedConstructor = constructor;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            // Wrapping the payload in an Object[] makes the whole array the single constructor
            // argument.
            return (MqttMessage)constructor.newInstance(new Object[]{payload});
         } catch (InvocationTargetException e) {
            throw e.getCause();
         } catch (IllegalAccessException e) {
            throw e.getCause();
         }
      } catch (Throwable thrown) {
         // Every throwable goes through rethrow, so checked exceptions leave this method
         // unchanged.
         throw rethrow(thrown);
      }
   }

   // Rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
