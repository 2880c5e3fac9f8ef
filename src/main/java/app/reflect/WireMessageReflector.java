/*
 * Builds an MqttWireMessage from an input stream through MqttWireMessage.createWireMessage by
 * reflection. The first call loads InputStream and MqttWireMessage, finds the method through
 * ReflectUtil by name, parameter type and return type, makes it accessible and caches both the
 * Method and the class. Each later call invokes the cached method with the given input and casts
 * the result, and the method's own exceptions reach the caller unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

import org.eclipse.paho.client.mqttv3.internal.wire.MqttWireMessage;

public class WireMessageReflector {
   /**
    * Holds the class loaded during the lookup; the invoke below passes it as the receiver.
    */
   private static Class wireMessageClass;
   private static Method createWireMessageMethod;

   /**
    * Calls MqttWireMessage.createWireMessage(InputStream), found on first use and cached afterwards.
    */
   public static MqttWireMessage newWireMessage(Object input) {
      try {
         Method method = createWireMessageMethod;
         if (method == null) {
            try {
               Class[] parameterTypes = {FunctionDelegateComparator.classForName("java.io.InputStream")};
               // The same class serves as both the return type and the owner of the method being
               // looked up.
               Class returnType = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.wire.MqttWireMessage");
               method = ReflectUtil.findMethod(wireMessageClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.wire.MqttWireMessage"),
                     "createWireMessage", parameterTypes, returnType);
               method.setAccessible(true);
               createWireMessageMethod = method;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            // The Class object is the receiver, which Method.invoke ignores when the method is
            // static; input is wrapped in a one-element array, and a non-InputStream input makes
            // invoke throw IllegalArgumentException.
            return (MqttWireMessage)method.invoke(wireMessageClass, new Object[]{input});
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
      // No RuntimeException is ever returned; the declared return type only lets callers write
      // throw rethrowUnchecked(t) so the compiler sees that the method ends there.
      throw (T) thrown;
   }
}
