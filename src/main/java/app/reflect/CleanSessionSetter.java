/*
 * Sets the clean-session flag on a Paho MqttConnectOptions object by calling
 * setCleanSession(boolean) reflectively. The Method is resolved by name once, made accessible and
 * cached statically. Exceptions thrown by the target are unwrapped and rethrown unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class CleanSessionSetter {
   private static Method cachedMethod;
   private static Class cachedClass;

   public static void setCleanSession(Object subject, boolean cleanSession) {
      try {
         Method method = cachedMethod;
         // Threads making their first calls at the same time may each do the lookup, and each
         // stores its own result.
         if(method == null) {
            try {
               cachedClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttConnectOptions");
               method = ReflectUtil.findMethod(cachedClass, "setCleanSession", new Class[]{Boolean.TYPE}, Void.TYPE);
               method.setAccessible(true);
               cachedMethod = method;
            } catch(ClassNotFoundException exc) {
               // The ClassNotFoundException becomes an Error that keeps its message. The outer
               // catch then rethrows that Error unchanged.
               throw new NoClassDefFoundError(exc.getMessage());
            }
         }
         try {
            method.invoke(subject, cleanSession);
         } catch (InvocationTargetException exc) {
            throw exc.getCause();
         } catch (IllegalAccessException exc) {
            throw exc.getCause();
         }
      } catch (Throwable undeclared$) {
         throw rethrow$(undeclared$);
      }
   }

   // Throws any throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
