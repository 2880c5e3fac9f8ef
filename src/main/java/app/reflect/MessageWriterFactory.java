/*
 * Creates a MqttOutputStream around a ClientState and an OutputStream by calling its declared
 * two-argument constructor through reflection. On the first call three classes are loaded by name,
 * and the constructor is found, made accessible and cached in static fields. Errors thrown by the
 * constructor are unwrapped, and every failure reaches the caller unchecked, despite the declared
 * InstantiationException and NoSuchMethodException.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

import org.eclipse.paho.client.mqttv3.internal.wire.MqttOutputStream;

/**
 * Builds MqttOutputStream instances through its declared (ClientState, OutputStream) constructor, which is
 * resolved once and cached.
 */
public class MessageWriterFactory {
   private static Class targetClass;
   private static Constructor targetConstructor;

   public static MqttOutputStream newMessageWriter(Object arg1, Object arg2) throws InstantiationException, NoSuchMethodException {
      try {
         Constructor resolved = targetConstructor;
         if(resolved == null) {
            try {
               Class declaringClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.wire.MqttOutputStream");
               targetClass = declaringClass;
               // The parameter order is ClientState then OutputStream, so arg1 must be the state
               // and arg2 the stream.
               resolved = declaringClass.getDeclaredConstructor(FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.ClientState"), FunctionDelegateComparator.classForName("java.io.OutputStream"));
               resolved.setAccessible(true);
               targetConstructor = resolved;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            // newInstance checks each argument against the parameter types and throws
            // IllegalArgumentException on a mismatch.
            return (MqttOutputStream)resolved.newInstance(new Object[]{arg1, arg2});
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
