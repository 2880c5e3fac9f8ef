/*
 * Calls removeToken(String) on a Paho CommsTokenStore through reflection and returns its MqttToken
 * result. The String parameter type, the return type and the store class are loaded on the first
 * call, and the Method is cached.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

import org.eclipse.paho.client.mqttv3.MqttToken;

public class RemoveTokenBridge {
   private static Class targetClass;
   private static Method cachedMethod;

   /**
    * param0 must be a String or null; anything else makes invoke throw IllegalArgumentException,
    * which is not unwrapped.
    */
   public static MqttToken removeToken(Object self, Object param0) {
      try {
         Class targetClass = RemoveTokenBridge.targetClass;
         Method method = cachedMethod;

         if (method == null) {
            try {
               // java.lang.String is loaded by name, so the lookup asks for exactly one String
               // parameter.
               Class[] paramTypes =
                  new Class[]{FunctionDelegateComparator.classForName("java.lang.String")};
               Class returnType =
                  FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttToken");
               targetClass = RemoveTokenBridge.targetClass =
                  FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.CommsTokenStore");
               method = ReflectUtil.findMethod(targetClass, "removeToken", paramTypes, returnType);
               method.setAccessible(true);
               cachedMethod = method;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            // A null result from removeToken is returned as null.
            return (MqttToken)method.invoke(self, param0);
         } catch (InvocationTargetException | IllegalAccessException e) {
            // Rethrows what removeToken raised, without the reflective wrapper.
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
