/*
 * Sets the message id on an MqttPublish wire message by reflectively calling setMessageId(int).
 * The Method is resolved once and kept in a static field.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class MessageIdSetterBridge {
   private static Class targetClass;
   private static Method cachedMethod;

   public static void setMessageId(Object self, int param0) {
      try {
         Class targetClass = MessageIdSetterBridge.targetClass;
         Method method = cachedMethod;

         if (method == null) {
            // Integer.TYPE rather than Integer.class, so the lookup asks for a primitive int
            // parameter.
            Class[] paramTypes = new Class[]{Integer.TYPE};
            Class returnType = Void.TYPE;

            try {
               targetClass = MessageIdSetterBridge.targetClass =
                  FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.wire.MqttPublish");
               method = ReflectUtil.findMethod(targetClass, "setMessageId", paramTypes, returnType);
               method.setAccessible(true);
               cachedMethod = method;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            // param0 is autoboxed to Integer for invoke, which unwraps it back to an int for the
            // target; for example, 42 arrives as 42.
            method.invoke(self, param0);
         } catch (InvocationTargetException | IllegalAccessException e) {
            // Rethrows the exception setMessageId raised, not its reflective wrapper.
            throw e.getCause();
         }
      } catch (Throwable thrown) {
         // Also reached by NoClassDefFoundError from the failed class load above.
         throw rethrow(thrown);
      }
   }

   // Throws any throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
