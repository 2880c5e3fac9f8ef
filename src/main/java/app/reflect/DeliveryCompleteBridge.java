/*
 * Reports delivery completion for an int value to a ClientState object through reflection. It uses
 * a Method resolved on first use and then cached. Exceptions from the target are rethrown without
 * wrapping.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls deliveryComplete on ClientState with an int argument through a cached Method.
 */
public class DeliveryCompleteBridge {
   /**
    * Written only after the lookup and setAccessible succeed; until then every call repeats the
    * lookup.
    */
   private static Method cachedMethod;
   private static Class  cachedClass;

   public static void deliveryComplete(final Object callback, final int permit) {
      try {
         final Object callback2=callback;
         Class localClass=cachedClass;
         Method localMethod=cachedMethod;
         if(localMethod == null) {
            try {
               // The primitive int.class selects the int overload of deliveryComplete rather than
               // the one taking a message object.
               final Class[] parameterTypes={
                     int.class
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
            // permit is boxed for invoke, which unboxes it again; any int value is passed on
            // unchecked.
            final Object[] parameters={
                  Integer.valueOf(permit)
            };
            localMethod.invoke(callback2, parameters);
         }
         catch(final InvocationTargetException e) {
            throw sneakyThrow(e.getCause());
         }
         catch(final IllegalAccessException e) {
            throw sneakyThrow(e.getCause());
         }
      }
      catch(final Throwable t) {
         // Any Throwable, including the Error from a missing class, leaves this method unchanged
         // and undeclared.
         throw sneakyThrow(t);
      }
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable>RuntimeException sneakyThrow(Throwable tr) throws T{throw(T)tr;}
}
