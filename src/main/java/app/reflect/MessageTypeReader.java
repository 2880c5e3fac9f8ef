/*
 * Reads the type byte from an MqttWireMessage by reflection. The no-argument getType method is
 * found through ReflectUtil on the first call, made accessible and kept in a static field; every
 * later call invokes it on the given message and returns the unboxed byte. Exceptions thrown
 * inside getType reach the caller unwrapped and undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class MessageTypeReader {
   private static Class messageClass;
   private static Method getTypeMethod;

   /**
    * Reads the byte from MqttWireMessage.getType on the given message; the Method is looked up once and
    * cached.
    */
   public static byte readMessageType(Object message) {
      try {
         // The static field is read into a local once, so the rest of the call works on that one
         // reference.
         Method method = getTypeMethod;
         if (method == null) {
            try {
               // The empty parameter array limits the match to the no-argument overload.
               method = ReflectUtil.findMethod(messageClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.wire.MqttWireMessage"),
                     "getType", new Class[0], Byte.TYPE);
               method.setAccessible(true);
               getTypeMethod = method;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            // Passing a message that is not an MqttWireMessage makes invoke throw
            // IllegalArgumentException, which is rethrown as it is.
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
