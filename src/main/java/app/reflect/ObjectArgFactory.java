/*
 * Builds a Paho DisconnectedMessageBuffer by calling its constructor that takes
 * DisconnectedBufferOptions, using reflection. The constructor is resolved and made accessible on
 * the first call, then cached in a static field for every later one. Exceptions from the
 * constructor are unwrapped and rethrown unchanged.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

import org.eclipse.paho.client.mqttv3.internal.DisconnectedMessageBuffer;

public class ObjectArgFactory {
   private static Class cachedClass;
   private static Constructor cachedConstructor;

   /**
    * The argument is typed Object, so a value that is not a DisconnectedBufferOptions makes
    * newInstance throw IllegalArgumentException, which passes out through rethrow.
    */
   public static DisconnectedMessageBuffer createInstance(Object argument) {
      try {
         Constructor constructor = cachedConstructor;
         if(constructor == null) {
            try {
               Class instanceClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.DisconnectedMessageBuffer");
               cachedClass = instanceClass;
               // The single parameter type fixes which constructor getDeclaredConstructor returns;
               // no other overload can match.
               Class<?>[] paramTypes = new Class[]{FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.DisconnectedBufferOptions")};
               constructor = instanceClass.getDeclaredConstructor(paramTypes);
               constructor.setAccessible(true);
               cachedConstructor = constructor;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            return (DisconnectedMessageBuffer)constructor.newInstance(new Object[]{argument});
         } catch (InvocationTargetException e) {
            // The caller sees the constructor's own exception rather than the reflective wrapper.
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
