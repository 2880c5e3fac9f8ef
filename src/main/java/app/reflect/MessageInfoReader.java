/*
 * Reads the message-info byte from an MqttWireMessage by reflection. The first call loads
 * MqttWireMessage, finds its no-argument getMessageInfo returning a primitive byte through
 * ReflectUtil, makes it accessible and caches it. Each call then invokes that method on the given
 * message and unboxes the result, with any exception from the method passed on unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class MessageInfoReader {
   private static Class messageClass;
   private static Method getMessageInfoMethod;

   /**
    * Returns the byte from MqttWireMessage.getMessageInfo for the message, resolving the Method only on the
    * first call.
    */
   public static byte readMessageInfo(Object message) {
      try {
         Method method = getMessageInfoMethod;
         if (method == null) {
            try {
               // The lookup asks for a primitive byte return type through Byte.TYPE, matching the
               // byteValue unboxing below.
               method = ReflectUtil.findMethod(messageClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.wire.MqttWireMessage"),
                     "getMessageInfo", new Class[0], Byte.TYPE);
               // Making the method accessible before caching it means calls later on never repeat
               // this step.
               method.setAccessible(true);
               getMessageInfoMethod = method;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            // Reflection returns the primitive result as a Byte, which is unboxed here; a null
            // message makes invoke throw NullPointerException for an instance method.
            return ((Byte)method.invoke(message, new Object[0])).byteValue();
         } catch (IllegalAccessException e) {
            throw e.getCause();
         } catch (InvocationTargetException e) {
            throw e.getCause();
         }
      } catch (Throwable t) {
         throw rethrowUnchecked(t);
      }
   }

   // Rethrows any throwable without it having to be declared.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
