/*
 * Fetches the MqttException held by an MqttToken by reflectively calling its getException. The
 * token class, the return type and the Method are resolved once, and the Method is cached
 * statically.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

import org.eclipse.paho.client.mqttv3.MqttException;

public class ExceptionGetterBridge {
   private static Class targetClass;
   private static Method cachedMethod;

   /**
    * Returns getException of self, using a Method looked up with return type MqttException so that the
    * cast matches it.
    */
   public static MqttException getException(Object self) {
      try {
         Class targetClass = ExceptionGetterBridge.targetClass;
         Method method = cachedMethod;

         // Both classes are loaded inside this try, so a missing MqttException ends as
         // NoClassDefFoundError with the original message, just as a missing MqttToken does.
         if (method == null) {
            try {
               Class[] paramTypes = new Class[0];
               Class returnType =
                  FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttException");
               targetClass = ExceptionGetterBridge.targetClass =
                  FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttToken");
               method = ReflectUtil.findMethod(targetClass, "getException", paramTypes, returnType);
               method.setAccessible(true);
               cachedMethod = method;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            // A null result from getException passes the cast and is returned as null.
            return (MqttException)method.invoke(self);
         } catch (InvocationTargetException | IllegalAccessException e) {
            // For an InvocationTargetException, the cause is whatever getException threw.
            throw e.getCause();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   // Throws any throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // At the call site T is inferred as RuntimeException, so the compiler accepts this. The
      // erased cast is not checked at run time, so checked exceptions escape undeclared.
      throw (T) thrown;
   }
}
