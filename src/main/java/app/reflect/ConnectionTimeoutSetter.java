/*
 * Sets the connection timeout on a Paho MqttConnectOptions object through a reflectively resolved
 * setConnectionTimeout(int). The Method is looked up on the first call, cached in a static field
 * and reused afterwards. Errors raised by the target surface unwrapped and unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ConnectionTimeoutSetter {
   private static Method cachedMethod;
   private static Class cachedClass;

   public static void setConnectionTimeout(Object subject, int connectionTimeout) {
      try {
         Method method = cachedMethod;
         // A failed lookup stores nothing, so the next call retries it.
         if(method == null) {
            try {
               cachedClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttConnectOptions");
               method = ReflectUtil.findMethod(cachedClass, "setConnectionTimeout", new Class[]{Integer.TYPE}, Void.TYPE);
               method.setAccessible(true);
               cachedMethod = method;
            } catch(ClassNotFoundException exc) {
               throw new NoClassDefFoundError(exc.getMessage());
            }
         }
         try {
            // The int is boxed for invoke and unboxed by reflection for the int parameter. If the
            // target rejects the value, its own exception is rethrown below.
            method.invoke(subject, connectionTimeout);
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
