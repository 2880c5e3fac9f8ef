/*
 * Reads the max-inflight setting from an MqttConnectOptions object through reflection, caching the
 * resolved getMaxInflight Method after the first call.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reads getMaxInflight from an MqttConnectOptions instance through a cached Method.
 */
public class MaxInflightGetter {
   /**
    * Assigned last in the lookup, so a failed lookup leaves it null and the next call retries.
    */
   private static Method cachedMethod;
   private static Class  cachedClass;

   public static int getMaxInFlight(final Object tokenStore) {
      try {
         final Object tokenStore2=tokenStore;
         Class localClass=cachedClass;
         Method localMethod=cachedMethod;
         if(localMethod == null) {
            try {
               final Class[] parameterTypes=new Class[0];
               // int.class asks for the primitive return type; invoke still hands the value back
               // boxed.
               final Class<Integer> returnType=int.class;
               // Despite its name, tokenStore must be an MqttConnectOptions instance, since the
               // Method belongs to this class.
               cachedClass=FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttConnectOptions");
               localMethod=ReflectUtil.findMethod(cachedClass, "getMaxInflight", parameterTypes, returnType);

               localMethod.setAccessible(true);
               cachedMethod=localMethod;
            }
            catch(final ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            final Object[] parameters={};
            // The boxed Integer is unwrapped with intValue; for example, a stored 10 comes back as
            // Integer 10 and then as int 10.
            return ((Integer)(localMethod.invoke(tokenStore2, parameters))).intValue();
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
