/*
 * Calls setActionCallback on a Paho MqttDeliveryToken through reflection, so callers pass plain
 * Objects for the token and its IMqttActionListener. The first call resolves the class and method
 * and stores them in the static fields, and later calls reuse the stored Method. Any exception the
 * setter throws reaches the caller as itself, even a checked one.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ActionCallbackBridge {
   private static Class cachedClass;
   private static Method cachedMethod;

   public static void invokeSetActionCallback(Object target, Object callback) {
      try {
         Class declaringClass = cachedClass;
         Method method = cachedMethod;
         // A null cached Method is the only trigger for lookup, so the resolution work runs once
         // and is then skipped.
         if(method == null) {
            try {
               Class<?>[] paramTypes = new Class[]{FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.IMqttActionListener")};
               declaringClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttDeliveryToken");
               cachedClass = declaringClass;
               method = ReflectUtil.findMethod(declaringClass, "setActionCallback", paramTypes, Void.TYPE);
               // setAccessible lets the call go ahead even when the method is not public.
               method.setAccessible(true);
               cachedMethod = method;
            } catch (ClassNotFoundException e) {
               // The checked lookup failure becomes an unchecked NoClassDefFoundError, the same
               // kind of error a direct call raises when a class is absent at run time.
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            method.invoke(target, callback);
         } catch (InvocationTargetException e) {
            // Unwrapping lets the caller see the setter's own exception rather than the reflective
            // wrapper.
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
