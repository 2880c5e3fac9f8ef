/*
 * Writes one wire message to a MqttOutputStream by calling its write(MqttWireMessage) method
 * through reflection, with MqttWireMessage given as the only parameter type in the lookup. The
 * method is found on the first call, made accessible and cached in static fields. Anything write
 * throws is unwrapped and rethrown unchecked, despite the narrower throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls MqttOutputStream.write(MqttWireMessage) through reflection. Unlike the notify bridges, the receiver here is
 * the writer, not a qetLr4.
 */
public class WriteBridge {
   private static Class targetClass;
   private static Method targetMethod;

   public static void invokeWrite(Object recv, Object msg) throws NoSuchMethodException {
      try {
         Class declaringClass = targetClass;
         Method resolved = targetMethod;
         if(resolved == null) {
            try {
               Class messageClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.wire.MqttWireMessage");
               targetClass = declaringClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.wire.MqttOutputStream");
               resolved = ReflectUtil.findMethod(declaringClass, "write", new Class[]{messageClass}, void.class);
               resolved.setAccessible(true);
               targetMethod = resolved;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            // recv must be the writer and msg the message; if they are swapped, invoke fails with
            // IllegalArgumentException.
            resolved.invoke(recv, new Object[]{msg});
         } catch (InvocationTargetException e) {
            throw e.getCause();
         } catch (IllegalAccessException e) {
            throw e.getCause();
         }
      } catch (Throwable undeclared) {
         // Exceptions from write pass through here unwrapped, so callers can receive checked
         // exceptions that their signature does not declare.
         throw rethrow(undeclared);
      }
   }

   // Throws the given throwable unchecked, so callers need not declare it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
