/*
 * Sets the keep-alive interval on a Paho MqttConnectOptions object by invoking
 * setKeepAliveInterval(int) through reflection. The Method is resolved on the first call, made
 * accessible and kept in a static field. Exceptions thrown by the target are unwrapped and
 * rethrown without being declared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class KeepAliveIntervalSetter {
   private static Method cachedMethod;
   private static Class cachedClass;

   public static void setKeepAliveInterval(Object subject, int keepAliveInterval) {
      try {
         Method method = cachedMethod;
         // Nothing is cached until the lookup succeeds, so after a failure the next call tries
         // again.
         if(method == null) {
            try {
               cachedClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttConnectOptions");
               method = ReflectUtil.findMethod(cachedClass, "setKeepAliveInterval", new Class[]{Integer.TYPE}, Void.TYPE);
               method.setAccessible(true);
               cachedMethod = method;
            } catch(ClassNotFoundException exc) {
               throw new NoClassDefFoundError(exc.getMessage());
            }
         }
         try {
            // The value is boxed for invoke. If the setter rejects it, the target's exception is
            // the one the caller sees.
            method.invoke(subject, keepAliveInterval);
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
