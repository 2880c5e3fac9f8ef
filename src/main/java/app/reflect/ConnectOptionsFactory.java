/*
 * Each call returns a new options object, and only the Constructor is shared between calls. Any
 * failure from the lookup or from the constructor body escapes as an undeclared throw, including
 * checked ones such as NoSuchMethodException, because the outer catch passes everything to
 * rethrow$.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

import org.eclipse.paho.client.mqttv3.MqttConnectOptions;

/**
 * Builds MqttConnectOptions through its declared no-argument constructor, which is looked up on the first call
 * and cached afterwards.
 */
public class ConnectOptionsFactory {
   private static Constructor cachedConstructor;
   private static Class cachedClass;

   public static MqttConnectOptions create() {
      try {
         Constructor constructor = cachedConstructor;
         if(constructor == null) {
            try {
               cachedClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttConnectOptions");
               // With no argument types, getDeclaredConstructor selects the no-argument
               // constructor, which need not be public because setAccessible follows.
               constructor = cachedClass.getDeclaredConstructor();
               constructor.setAccessible(true);
               cachedConstructor = constructor;
            } catch(ClassNotFoundException exc) {
               throw new NoClassDefFoundError(exc.getMessage());
            }
         }
         try {
            return (MqttConnectOptions)constructor.newInstance();
         } catch (InvocationTargetException exc) {
            // Unwraps exceptions raised inside the constructor, so the caller sees the original.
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
      // T is inferred as RuntimeException at the call site and the cast is erased, so the original
      // throwable leaves untouched.
      throw (T) thrown;
   }
}
