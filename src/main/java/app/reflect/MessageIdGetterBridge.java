/*
 * Reads the int message id of an MqttPubRel wire message through a reflectively resolved
 * getMessageId. The Method is cached in a static field after the first lookup.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class MessageIdGetterBridge {
   private static Class targetClass;
   private static Method cachedMethod;

   public static int getMessageId(Object self) {
      try {
         Class targetClass = MessageIdGetterBridge.targetClass;
         Method method = cachedMethod;

         if (method == null) {
            Class[] paramTypes = new Class[0];
            // Integer.TYPE is the primitive int class; the boxed Integer class would describe a
            // different return type.
            Class returnType = Integer.TYPE;

            try {
               targetClass = MessageIdGetterBridge.targetClass =
                  FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.wire.MqttPubRel");
               method = ReflectUtil.findMethod(targetClass, "getMessageId", paramTypes, returnType);
               method.setAccessible(true);
               cachedMethod = method;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            // invoke hands back an Integer, and the cast plus unboxing yields the int; for
            // example, a boxed 7 becomes 7.
            return (Integer)method.invoke(self);
         } catch (InvocationTargetException | IllegalAccessException e) {
            // The cause is whatever getMessageId threw, rethrown as is.
            throw e.getCause();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   // Throws any throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
