/*
 * Calls the no-argument open method on a CommsTokenStore object through reflection. The Method is
 * looked up once and cached in a static field. Exceptions from open reach the caller unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ClientOpenBridge {
   private static Method cachedMethod;
   private static Class  cachedClass;

   public static void connect(final Object client) {
      try {
         final Object client2=client;
         Class localClass=cachedClass;
         Method localMethod=cachedMethod;
         // A null cache means no lookup has succeeded yet; cachedMethod is written only after
         // setAccessible returns.
         if(localMethod == null) {
            try {
               final Class[] parameterTypes=new Class[0];
               final Class<Void> returnType=void.class;
               // open is looked up on CommsTokenStore, not on qetLr4, which the close bridge uses, so
               // client must be a CommsTokenStore instance.
               cachedClass=FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.CommsTokenStore");
               localMethod=ReflectUtil.findMethod(cachedClass, "open", parameterTypes, returnType);

               // Lets the call reach open even when it is not public.
               localMethod.setAccessible(true);
               cachedMethod=localMethod;
            }
            catch(final ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            final Object[] parameters={};
            // client2 must be non-null; a null receiver for an instance method makes invoke throw
            // NullPointerException, which the outer catch rethrows.
            localMethod.invoke(client2, parameters);
         }
         catch(final InvocationTargetException e) {
            // Unwraps the exception thrown inside open, so the caller sees it directly rather than
            // an InvocationTargetException.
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
