/*
 * Sets the automatic-reconnect flag on a Paho MqttConnectOptions object by invoking
 * setAutomaticReconnect(boolean) through reflection. The Method is resolved and made accessible on
 * first use, then kept in a static field for every later call. Failures, checked or not, are
 * rethrown without being wrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AutomaticReconnectSetter {
   private static Method cachedMethod;
   private static Class cachedClass;

   public static void setAutomaticReconnect(Object subject, boolean automaticReconnect) {
      try {
         Method method = cachedMethod;
         // If the lookup fails, nothing is cached, so the next call repeats it.
         if(method == null) {
            try {
               cachedClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttConnectOptions");
               method = ReflectUtil.findMethod(cachedClass, "setAutomaticReconnect", new Class[]{Boolean.TYPE}, Void.TYPE);
               method.setAccessible(true);
               cachedMethod = method;
            } catch(ClassNotFoundException exc) {
               throw new NoClassDefFoundError(exc.getMessage());
            }
         }
         try {
            // invoke boxes the boolean, and reflection unboxes it again to match the primitive
            // parameter.
            method.invoke(subject, automaticReconnect);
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
      // The cast is unchecked and erased, and T is inferred as RuntimeException at the call site.
      // A checked exception therefore passes through without a throws clause. The return type only
      // lets callers write throw so the compiler treats the branch as ended.
      throw (T) thrown;
   }
}
