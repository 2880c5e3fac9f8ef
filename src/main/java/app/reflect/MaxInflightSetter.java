/*
 * Sets the max-inflight limit on a ClientState object through reflection. It resolves
 * setMaxInflight on the first call and reuses the cached Method afterwards. Exceptions from the
 * target reach the caller unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls setMaxInflight(int) on ClientState through a cached Method.
 */
public class MaxInflightSetter {
   /**
    * Null until the lookup and setAccessible succeed; only then is it stored.
    */
   private static Method cachedMethod;
   private static Class  cachedClass;

   public static void setMaxInFlight(final Object tokenStore, final int maxInflight) {
      try {
         final Object tokenStore2=tokenStore;
         Class localClass=cachedClass;
         Method localMethod=cachedMethod;
         if(localMethod == null) {
            try {
               // The int.class parameter type selects a setMaxInflight that takes a primitive int.
               final Class[] parameterTypes={
                     int.class
               };
               final Class<Void> returnType=void.class;
               // This looks up ClientState, not nU1RS3, which the getter uses, so tokenStore here must
               // be a ClientState instance.
               cachedClass=FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.ClientState");
               localMethod=ReflectUtil.findMethod(cachedClass, "setMaxInflight", parameterTypes, returnType);

               localMethod.setAccessible(true);
               cachedMethod=localMethod;
            }
            catch(final ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            // maxInflight is boxed for invoke and unboxed for the target; no range check is made
            // here, so zero or negative values go through as given.
            final Object[] parameters={
                  Integer.valueOf(maxInflight)
            };
            localMethod.invoke(tokenStore2, parameters);
         }
         catch(final InvocationTargetException e) {
            // Rethrows what setMaxInflight itself threw, dropping the InvocationTargetException
            // wrapper.
            throw sneakyThrow(e.getCause());
         }
         catch(final IllegalAccessException e) {
            throw sneakyThrow(e.getCause());
         }
      }
      catch(final Throwable t) {
         // Also rethrows NoClassDefFoundError and reflective errors unchanged.
         throw sneakyThrow(t);
      }
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable>RuntimeException sneakyThrow(Throwable tr) throws T{throw(T)tr;}
}
