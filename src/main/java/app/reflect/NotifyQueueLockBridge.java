/*
 * Calls ClientState.notifyQueueLock with no arguments through reflection. The Method is resolved
 * on the first call and reused after that.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class NotifyQueueLockBridge {
   private static Class targetClass;
   private static Method cachedMethod;

   public static void notifyQueueLock(Object self) {
      try {
         Class targetClass = NotifyQueueLockBridge.targetClass;
         Method method = cachedMethod;

         if (method == null) {
            Class[] paramTypes = new Class[0];
            // Void.TYPE describes a void return for the lookup.
            Class returnType = Void.TYPE;

            try {
               targetClass = NotifyQueueLockBridge.targetClass =
                  FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.ClientState");
               method = ReflectUtil.findMethod(targetClass, "notifyQueueLock", paramTypes, returnType);
               // Makes the call possible even when notifyQueueLock is not public.
               method.setAccessible(true);
               cachedMethod = method;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            // For a void method invoke returns null, which is discarded here.
            method.invoke(self);
         } catch (InvocationTargetException | IllegalAccessException e) {
            // The cause is whatever notifyQueueLock threw.
            throw e.getCause();
         }
      } catch (Throwable thrown) {
         // A null self makes invoke throw NullPointerException, which passes out here as is.
         throw rethrow(thrown);
      }
   }

   // Throws any throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
