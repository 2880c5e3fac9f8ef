/*
 * Reads the variable header bytes of an MqttWireMessage by reflection. The first call resolves
 * byte[] and MqttWireMessage, finds the no-argument getVariableHeader through ReflectUtil, makes
 * it accessible and caches it. Each call then invokes that method on the message and returns the
 * array it produces, with any exception from the method passed on unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class VariableHeaderReader {
   private static Class messageClass;
   private static Method getVariableHeaderMethod;

   /**
    * Returns the byte[] from MqttWireMessage.getVariableHeader on the message; the Method is cached after
    * the first lookup.
    */
   public static byte[] readVariableHeader(Object message) {
      try {
         Method method = getVariableHeaderMethod;
         if (method == null) {
            try {
               // "[B" resolves to byte[], which the lookup then uses as the required return type.
               Class returnType = FunctionDelegateComparator.classForName("[B");
               method = ReflectUtil.findMethod(messageClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.wire.MqttWireMessage"),
                     "getVariableHeader", new Class[0], returnType);
               method.setAccessible(true);
               // Cached only after setAccessible, so a cached method is always ready to invoke.
               getVariableHeaderMethod = method;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            // The array returned by getVariableHeader is handed back as it is, with no copy made
            // here.
            return (byte[])method.invoke(message, new Object[0]);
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
