/*
 * Reports delivery completion of a publish message to a ClientState object through reflection. The
 * resolved Method is cached in a static field after the first successful lookup. Failures from the
 * target are rethrown as they are.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls the deliveryComplete overload of ClientState that takes one MqttPublish argument, through a cached
 * Method.
 */
public class DeliveryCompleteTokenBridge {
   /**
    * Null until a lookup succeeds; a failed lookup leaves it null, so the next call tries again.
    */
   private static Method cachedMethod;
   private static Class  cachedClass;

   public static void deliveryComplete(final Object callback, final Object token) {
      try {
         final Object callback2=callback;
         Class localClass=cachedClass;
         Method localMethod=cachedMethod;
         if(localMethod == null) {
            try {
               // Resolving MqttPublish by name picks the message-typed deliveryComplete overload,
               // not the one taking an int; a missing class becomes NoClassDefFoundError below.
               final Class[] parameterTypes={
                     FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.wire.MqttPublish")
               };
               final Class<Void> returnType=void.class;
               cachedClass=FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.ClientState");
               localMethod=ReflectUtil.findMethod(cachedClass, "deliveryComplete", parameterTypes, returnType);

               localMethod.setAccessible(true);
               cachedMethod=localMethod;
            }
            catch(final ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            // token is passed as is; it must be an MqttPublish or null, or invoke throws
            // IllegalArgumentException, which the outer catch rethrows.
            final Object[] parameters={
                  token
            };
            localMethod.invoke(callback2, parameters);
         }
         catch(final InvocationTargetException e) {
            // Passes on the exception thrown inside deliveryComplete itself.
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
