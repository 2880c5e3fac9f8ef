/*
 * Builds MqttException objects from a reason code and a cause. It invokes an (int, Throwable)
 * constructor found by reflection on first use and kept for later calls.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

import org.eclipse.paho.client.mqttv3.MqttException;

/**
 * Creates MqttException instances through a constructor taking an int and a Throwable, resolved by name
 * on first use and kept in a static field.
 */
public class ExceptionFactory2 {
   /**
    * Holds a Constructor despite its name; null until the first lookup completes.
    */
   private static Constructor cachedMethod;
   private static Class       cachedClass;

   public static MqttException create(final int reasonCode, final Object cause) {
      try {
         Constructor localMethod=cachedMethod;
         if(localMethod == null) {
            try {
               cachedClass=FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttException");
               // getDeclaredConstructor needs an exact (int, Throwable) match and throws
               // NoSuchMethodException otherwise, which the outer catch rethrows undeclared.
               localMethod=cachedClass.getDeclaredConstructor(int.class, FunctionDelegateComparator.classForName("java.lang.Throwable"));

               localMethod.setAccessible(true);
               cachedMethod=localMethod;
            }
            catch(final ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            // reasonCode is boxed for newInstance; cause must be a Throwable or null, or
            // newInstance throws IllegalArgumentException.
            return (MqttException)localMethod.newInstance(reasonCode, cause);
         }
         catch(final InvocationTargetException e) {
            // Rethrows an exception raised by the constructor body itself.
            throw sneakyThrow(e.getCause());
         }
         catch(final IllegalAccessException e) {
            throw sneakyThrow(e.getCause());
         }
      }
      catch(final Throwable t) {
         throw sneakyThrow(t);
      }
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable>RuntimeException sneakyThrow(Throwable tr) throws T{throw(T)tr;}
}
