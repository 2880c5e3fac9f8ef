/*
 * Invokes CommsCallback.fireActionEvent(MqttToken) on an object through reflection, forwarding a
 * token supplied by the caller. The one-parameter Method is resolved on the first use and then
 * cached.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class FireActionEventBridge {
   private static Class targetClass;
   private static Method cachedMethod;

   /**
    * Passes param0, which must be an MqttToken or null, to fireActionEvent on self.
    */
   public static void fireActionEvent(Object self, Object param0) {
      try {
         Class targetClass = FireActionEventBridge.targetClass;
         Method method = cachedMethod;

         if (method == null) {
            try {
               // The only parameter type is the MqttToken class loaded here, so the lookup asks
               // for a method taking exactly one MqttToken.
               Class[] paramTypes = new Class[]{
                  FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttToken")
               };
               Class returnType = Void.TYPE;
               targetClass = FireActionEventBridge.targetClass =
                  FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.CommsCallback");
               method = ReflectUtil.findMethod(targetClass, "fireActionEvent", paramTypes, returnType);
               method.setAccessible(true);
               cachedMethod = method;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            // If param0 is neither an MqttToken nor null, invoke throws IllegalArgumentException,
            // which is not unwrapped.
            method.invoke(self, param0);
         } catch (InvocationTargetException | IllegalAccessException e) {
            throw e.getCause();
         }
      } catch (Throwable thrown) {
         // This also covers failures from the lookup itself, which leave through rethrow
         // unchanged.
         throw rethrow(thrown);
      }
   }

   // Throws any throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
