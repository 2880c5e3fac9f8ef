/*
 * Calls the no-argument void quiesce method of the Paho CommsCallback class on a given object
 * through reflection. The Method is resolved on the first call and kept in a static field, so
 * later calls go straight to invoke.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class CommsCallbackQuiesceBridge {
   private static Class targetClass;
   /**
    * Null until the first successful lookup. It is written without a lock, so threads making their
    * first call at the same time may each do the lookup.
    */
   private static Method cachedMethod;

   public static void quiesce(Object self) {
      try {
         Class targetClass = CommsCallbackQuiesceBridge.targetClass;
         Method method = cachedMethod;

         if (method == null) {
            Class[] paramTypes = new Class[0];
            Class returnType = Void.TYPE;

            try {
               targetClass = CommsCallbackQuiesceBridge.targetClass =
                  FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.CommsCallback");
               method = ReflectUtil.findMethod(targetClass, "quiesce", paramTypes, returnType);
               // Opens access so the call also works when quiesce is not public.
               method.setAccessible(true);
               cachedMethod = method;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            method.invoke(self);
         } catch (InvocationTargetException | IllegalAccessException e) {
            // Rethrows what quiesce itself threw, so callers see the original exception rather
            // than the reflective wrapper.
            throw e.getCause();
         }
      } catch (Throwable thrown) {
         // Any other failure, for example the NullPointerException invoke throws for a null self,
         // leaves here unchanged.
         throw rethrow(thrown);
      }
   }

   // Throws any throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
