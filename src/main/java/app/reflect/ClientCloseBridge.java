package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls the no-argument close method of ClientState through reflection; the Method is cached after the
 * first successful lookup.
 */
public class ClientCloseBridge {
   private static Method cachedMethod;
   private static Class  cachedClass;

   public static void disconnect(final Object client) {
      try {
         final Object client2=client;
         Class localClass=cachedClass;
         Method localMethod=cachedMethod;
         if(localMethod == null) {
            try {
               // The empty parameter list selects only a close overload with no arguments.
               final Class[] parameterTypes=new Class[0];
               final Class<Void> returnType=void.class;
               cachedClass=FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.ClientState");
               localMethod=ReflectUtil.findMethod(cachedClass, "close", parameterTypes, returnType);

               localMethod.setAccessible(true);
               cachedMethod=localMethod;
            }
            catch(final ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            final Object[] parameters={};
            // client must be a ClientState instance; null makes invoke throw NullPointerException,
            // which is rethrown unchanged.
            localMethod.invoke(client2, parameters);
         }
         catch(final InvocationTargetException e) {
            // Unwraps so the caller sees the target's own exception.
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
