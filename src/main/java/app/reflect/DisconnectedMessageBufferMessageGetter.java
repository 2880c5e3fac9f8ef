/*
 * Fetches one buffered message from a DisconnectedMessageBuffer through reflection, passing an int
 * argument to getMessage. It resolves getMessage once and reuses the cached Method afterwards.
 * Whatever the target returns is handed back after a cast, and its exceptions are rethrown
 * unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

import org.eclipse.paho.client.mqttv3.BufferedMessage;

public class DisconnectedMessageBufferMessageGetter {
   /**
    * Set only after the lookup and setAccessible both succeed, so it is either null or ready to
    * invoke.
    */
   private static Method cachedMethod;
   private static Class  cachedClass;

   /**
    * Calls getMessage(int) on DisconnectedMessageBuffer through a cached Method and returns the BufferedMessage result.
    */
   public static BufferedMessage getMessage(final Object messageStore, final int messageId) {
      try {
         final Object messageStore2=messageStore;
         Class localClass=cachedClass;
         Method localMethod=cachedMethod;
         if(localMethod == null) {
            try {
               final Class[] parameterTypes={
                     int.class
               };
               // The lookup requires BufferedMessage as the declared return type.
               final Class returnType=FunctionDelegateComparator.classForName(
                     "org.eclipse.paho.client.mqttv3.BufferedMessage");
               // The class is recorded before the lookup, so cachedClass can be set while
               // cachedMethod is still null.
               cachedClass=FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.DisconnectedMessageBuffer");
               localMethod=ReflectUtil.findMethod(cachedClass, "getMessage", parameterTypes, returnType);

               localMethod.setAccessible(true);
               cachedMethod=localMethod;
            }
            catch(final ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            // messageId is boxed for invoke and unboxed again for the int parameter.
            final Object[] parameters={
                  Integer.valueOf(messageId)
            };
            // A null result from getMessage passes through the cast and is returned as null.
            return((BufferedMessage)(localMethod.invoke(messageStore2, parameters)));
         }
         catch(final InvocationTargetException e) {
            // Surfaces the exception getMessage threw instead of the reflective wrapper.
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
