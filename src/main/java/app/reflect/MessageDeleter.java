/*
 * Removes a message from a DisconnectedMessageBuffer through reflection, passing an int to
 * deleteMessage. The Method is resolved on first use and cached in a static field. Exceptions
 * thrown by deleteMessage are rethrown unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls deleteMessage(int) on DisconnectedMessageBuffer through a cached Method.
 */
public class MessageDeleter {
   /**
    * Stays null while no lookup has succeeded, so each call repeats the lookup until one does.
    */
   private static Method cachedMethod;
   private static Class  cachedClass;

   public static void deleteMessage(final Object messageStore, final int messageId) {
      try {
         final Object messageStore2=messageStore;
         Class localClass=cachedClass;
         Method localMethod=cachedMethod;
         if(localMethod == null) {
            try {
               final Class[] parameterTypes={
                     int.class
               };
               final Class<Void> returnType=void.class;
               // The class is resolved by name and stored before the method lookup.
               cachedClass=FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.DisconnectedMessageBuffer");
               localMethod=ReflectUtil.findMethod(cachedClass, "deleteMessage", parameterTypes, returnType);

               localMethod.setAccessible(true);
               // Cached only after setAccessible, so later calls go straight to invoke.
               cachedMethod=localMethod;
            }
            catch(final ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            // messageId is boxed because invoke takes Objects, then unboxed for the int parameter.
            final Object[] parameters={
                  Integer.valueOf(messageId)
            };
            // messageStore must be a DisconnectedMessageBuffer instance; null makes invoke throw
            // NullPointerException, which is rethrown unchanged.
            localMethod.invoke(messageStore2, parameters);
         }
         catch(final InvocationTargetException e) {
            // Surfaces the exception from deleteMessage itself rather than the reflective wrapper.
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
