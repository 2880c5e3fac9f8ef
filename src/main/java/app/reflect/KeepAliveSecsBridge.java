package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Forwards to setKeepAliveSecs on ClientState through a cached Method; the value is passed on with no
 * range check.
 */
public class KeepAliveSecsBridge {
   private static Method cachedMethod;
   private static Class  cachedClass;

   public static void setKeepAliveSecs(final Object client, final long keepAliveInterval) {
      try {
         final Object client2=client;
         Class localClass=cachedClass;
         Method localMethod=cachedMethod;
         if(localMethod == null) {
            try {
               // The parameter is matched as primitive long, not Long.
               final Class[] parameterTypes={
                     long.class
               };
               final Class<Void> returnType=void.class;
               cachedClass=FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.ClientState");
               localMethod=ReflectUtil.findMethod(cachedClass, "setKeepAliveSecs", parameterTypes, returnType);

               localMethod.setAccessible(true);
               cachedMethod=localMethod;
            }
            catch(final ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            final Object[] parameters={
                  Long.valueOf(keepAliveInterval)
            };
            // client must be a ClientState instance; otherwise invoke throws, and the outer catch
            // rethrows that exception.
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
