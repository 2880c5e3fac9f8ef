/*
 * Calls setMqttCallbackExtended on Paho's internal ConnectActionListener through reflection,
 * passing the callback as the single argument. Resolution runs on the first call, when the static
 * method field is still null; afterwards the cached Method is invoked directly. Exceptions from
 * the setter surface unchanged and without a throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class MqttCallbackExtendedBridge {
   private static Class cachedClass;
   private static Method cachedMethod;

   public static void invokeSetCallbackExtended(Object target, Object callback) {
      try {
         Class declaringClass = cachedClass;
         Method method = cachedMethod;
         if(method == null) {
            try {
               // The one parameter type is MqttCallbackExtended, so the lookup matches only the
               // overload that takes that interface.
               Class<?>[] paramTypes = new Class[]{FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttCallbackExtended")};
               declaringClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.ConnectActionListener");
               cachedClass = declaringClass;
               method = ReflectUtil.findMethod(declaringClass, "setMqttCallbackExtended", paramTypes, Void.TYPE);
               // The internal class's method may not be public, so access checks are turned off
               // before caching.
               method.setAccessible(true);
               cachedMethod = method;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            method.invoke(target, callback);
         } catch (InvocationTargetException e) {
            // Unwrapping hands the caller the setter's own exception.
            throw e.getCause();
         } catch (IllegalAccessException e) {
            throw e.getCause();
         }
      } catch (Throwable thrown) {
         // rethrow lets checked exceptions leave unchanged even though none are declared.
         throw rethrow(thrown);
      }
   }

   // Rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
