/*
 * Sets the clean-session flag on a ClientState object through reflection. It resolves the target
 * Method on the first call and reuses it afterwards. Exceptions from the target reach the caller
 * unwrapped and undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class CleanSessionBridge {
   /**
    * Stays null until a lookup has fully succeeded, so a failed lookup is retried on the next
    * call.
    */
   private static Method cachedMethod;
   private static Class  cachedClass;

   /**
    * Although this method is named setCleanStart, the method found and called is
    * setCleanSession(boolean) on ClientState.
    */
   public static void setCleanStart(final Object client, final boolean cleanStart) {
      try {
         final Object client2=client;
         Class localClass=cachedClass;
         Method localMethod=cachedMethod;
         // Only the first call, or a call after a failed lookup, takes this branch.
         if(localMethod == null) {
            try {
               final Class[] parameterTypes={
                     boolean.class
               };
               final Class<Void> returnType=void.class;
               // The class is stored before the method lookup, so cachedClass can be set while
               // cachedMethod is still null.
               cachedClass=FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.ClientState");
               localMethod=ReflectUtil.findMethod(cachedClass, "setCleanSession", parameterTypes, returnType);

               localMethod.setAccessible(true);
               cachedMethod=localMethod;
            }
            catch(final ClassNotFoundException e) {
               // Turns the checked ClassNotFoundException into an unchecked Error with the same
               // message; the outer catch rethrows it unchanged.
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            // The boolean is boxed because invoke takes Objects; invoke unboxes it again for the
            // primitive boolean parameter.
            final Object[] parameters={
                  Boolean.valueOf(cleanStart)
            };
            localMethod.invoke(client2, parameters);
         }
         catch(final InvocationTargetException e) {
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
