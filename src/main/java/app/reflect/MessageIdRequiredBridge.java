/*
 * Asks a Paho MqttWireMessage whether it requires a message id by calling isMessageIdRequired
 * reflectively. The Method is looked up against MqttWireMessage on the first call and reused
 * afterwards.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class MessageIdRequiredBridge {
   private static Class targetClass;
   private static Method cachedMethod;

   public static boolean isMessageIdRequired(Object self) {
      try {
         Class targetClass = MessageIdRequiredBridge.targetClass;
         Method method = cachedMethod;

         if (method == null) {
            Class[] paramTypes = new Class[0];
            Class returnType = Boolean.TYPE;

            try {
               targetClass = MessageIdRequiredBridge.targetClass =
                  FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.wire.MqttWireMessage");
               // Although the Method is taken from MqttWireMessage, invoke uses dynamic dispatch,
               // so an override in the subclass of self is what runs.
               method = ReflectUtil.findMethod(targetClass, "isMessageIdRequired", paramTypes, returnType);
               method.setAccessible(true);
               cachedMethod = method;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            // The boxed Boolean from invoke is unboxed to the primitive result.
            return (Boolean)method.invoke(self);
         } catch (InvocationTargetException | IllegalAccessException e) {
            throw e.getCause();
         }
      } catch (Throwable thrown) {
         // Failures from loading, lookup or the call itself all leave through rethrow.
         throw rethrow(thrown);
      }
   }

   // Throws any throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
