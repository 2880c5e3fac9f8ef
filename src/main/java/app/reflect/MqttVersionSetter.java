/*
 * Sets the protocol version on a Paho MqttConnectOptions object through a reflectively resolved
 * setMqttVersion(int). The Method is looked up by name on the first call and cached statically for
 * later calls. Any failure, including the setter rejecting a version value, reaches the caller
 * unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class MqttVersionSetter {
   private static Method cachedMethod;
   private static Class cachedClass;

   public static void setMqttVersion(Object subject, int mqttVersion) {
      try {
         Method method = cachedMethod;
         // Threads making their first calls at the same time may both resolve the Method, and each
         // stores its own result.
         if(method == null) {
            try {
               cachedClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttConnectOptions");
               method = ReflectUtil.findMethod(cachedClass, "setMqttVersion", new Class[]{Integer.TYPE}, Void.TYPE);
               method.setAccessible(true);
               cachedMethod = method;
            } catch(ClassNotFoundException exc) {
               throw new NoClassDefFoundError(exc.getMessage());
            }
         }
         try {
            // The int is boxed here and unboxed by reflection for the primitive parameter.
            method.invoke(subject, mqttVersion);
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
