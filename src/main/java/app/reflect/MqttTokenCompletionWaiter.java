package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class MqttTokenCompletionWaiter {
   private static Method cachedMethod;
   private static Class  cachedClass;

   /**
    * Calls waitForCompletion(long) on an MqttToken instance; this method blocks for as long as the
    * target call does.
    */
   public static void waitForCompletion(final Object token, final long timeout) throws NoSuchMethodException {
      try {
         final Object token2=token;
         Class localClass=cachedClass;
         Method localMethod=cachedMethod;
         if(localMethod == null) {
            try {
               final Class[] parameterTypes={
                     long.class
               };
               final Class<Void> returnType=void.class;
               // The target class is MqttToken, the type ActivityCheckBridge returns, so token must
               // be an instance of it.
               cachedClass=FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttToken");
               localMethod=ReflectUtil.findMethod(cachedClass, "waitForCompletion", parameterTypes, returnType);

               localMethod.setAccessible(true);
               cachedMethod=localMethod;
            }
            catch(final ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            final Object[] parameters={
                  Long.valueOf(timeout)
            };
            localMethod.invoke(token2, parameters);
         }
         catch(final InvocationTargetException e) {
            // Unwraps so the caller sees the target's own exception, including a timeout raised by
            // the target.
            throw sneakyThrow(e.getCause());
         }
         catch(final IllegalAccessException e) {
            throw sneakyThrow(e.getCause());
         }
      }
      catch(final Throwable t) {
         // The declared NoSuchMethodException is not the only exception that can leave here; any
         // throwable passes through unchanged.
         throw sneakyThrow(t);
      }
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable>RuntimeException sneakyThrow(Throwable tr) throws T{throw(T)tr;}
}
