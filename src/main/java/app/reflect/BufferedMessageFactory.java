/*
 * Creates a BufferedMessage from a wire message and a token by calling its declared two-argument
 * constructor through reflection. On the first call the three classes are loaded by name, and the
 * constructor is found, made accessible and stored in a static field. Exceptions thrown by the
 * constructor are unwrapped and, like every other failure, rethrown unchecked.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

import org.eclipse.paho.client.mqttv3.BufferedMessage;

/**
 * Creates BufferedMessage objects through its declared (MqttWireMessage, MqttToken) constructor, which is looked up
 * once and cached.
 */
public class BufferedMessageFactory {
   private static Class targetClass;
   private static Constructor targetConstructor;

   public static BufferedMessage newSession(Object arg1, Object arg2) {
      try {
         Constructor resolved = targetConstructor;
         if(resolved == null) {
            try {
               Class declaringClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.BufferedMessage");
               targetClass = declaringClass;
               // The order of the parameter types matters: MqttWireMessage first, MqttToken
               // second, matching arg1 and arg2 below.
               resolved = declaringClass.getDeclaredConstructor(FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.wire.MqttWireMessage"), FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttToken"));
               resolved.setAccessible(true);
               targetConstructor = resolved;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            // An argument of the wrong type makes newInstance throw IllegalArgumentException,
            // which passes through rethrow unchanged.
            return (BufferedMessage)resolved.newInstance(new Object[]{arg1, arg2});
         } catch (InvocationTargetException e) {
            throw e.getCause();
         } catch (IllegalAccessException e) {
            throw e.getCause();
         }
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   // Throws the given throwable unchecked, so callers need not declare it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
