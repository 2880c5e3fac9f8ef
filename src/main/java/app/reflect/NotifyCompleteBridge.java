/*
 * Invokes ClientState.notifyComplete(MqttToken) reflectively on a given object, forwarding a token
 * argument. ClientState and the MqttToken parameter type are both loaded on the first call, and
 * the resolved Method is cached statically.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class NotifyCompleteBridge {
   private static Class targetClass;
   private static Method cachedMethod;

   /**
    * Passes param0 to notifyComplete on self. param0 must be an MqttToken or null, or invoke throws
    * IllegalArgumentException.
    */
   public static void notifyComplete(Object self, Object param0) {
      try {
         Class targetClass = NotifyCompleteBridge.targetClass;
         Method method = cachedMethod;

         if (method == null) {
            // The parameter type is loaded inside this try, so a missing MqttToken class is
            // reported as NoClassDefFoundError, the same as a missing ClientState.
            try {
               Class[] paramTypes = new Class[]{
                  FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttToken")
               };
               Class returnType = Void.TYPE;
               targetClass = NotifyCompleteBridge.targetClass =
                  FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.ClientState");
               method = ReflectUtil.findMethod(targetClass, "notifyComplete", paramTypes, returnType);
               method.setAccessible(true);
               // The cache is set only after setAccessible succeeds, so a failed attempt leaves it
               // null and the next call tries again.
               cachedMethod = method;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            method.invoke(self, param0);
         } catch (InvocationTargetException | IllegalAccessException e) {
            // Rethrows the exception notifyComplete raised.
            throw e.getCause();
         }
      } catch (Throwable thrown) {
         // The IllegalArgumentException for a bad param0 is not one of the unwrapped types and
         // leaves here unchanged.
         throw rethrow(thrown);
      }
   }

   // Throws any throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
