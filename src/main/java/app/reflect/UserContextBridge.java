/*
 * Sets a user context on a Paho MqttDeliveryToken by calling setUserContext reflectively. Lookup
 * runs once, and the resolved method is made accessible and cached for every later call.
 * Exceptions from the setter are unwrapped and rethrown unchanged, without a throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class UserContextBridge {
   private static Class cachedClass;
   private static Method cachedMethod;

   public static void invokeSetUserContext(Object target, Object context) {
      try {
         Class declaringClass = cachedClass;
         Method method = cachedMethod;
         if(method == null) {
            try {
               // The parameter type is java.lang.Object, so any context value fits the lookup and
               // the call, null included.
               Class<?>[] paramTypes = new Class[]{FunctionDelegateComparator.classForName("java.lang.Object")};
               declaringClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttDeliveryToken");
               cachedClass = declaringClass;
               method = ReflectUtil.findMethod(declaringClass, "setUserContext", paramTypes, Void.TYPE);
               // Access checks are turned off so the setter can be reached even when it is not
               // public.
               method.setAccessible(true);
               cachedMethod = method;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            method.invoke(target, context);
         } catch (InvocationTargetException e) {
            // The caller sees setUserContext's own exception.
            throw e.getCause();
         } catch (IllegalAccessException e) {
            throw e.getCause();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   // Rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
