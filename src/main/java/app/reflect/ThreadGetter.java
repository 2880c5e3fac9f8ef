/*
 * Returns the Thread held by a CommsCallback object through reflection. It looks up getThread once
 * and reuses the cached Method on later calls.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reads getThread from an CommsCallback instance through a cached Method.
 */
public class ThreadGetter {
   /**
    * Null until the lookup and setAccessible succeed; a failed lookup is retried on the next call.
    */
   private static Method cachedMethod;
   private static Class  cachedClass;

   public static Thread getThread(final Object lifeCycle) {
      try {
         final Object lifeCycle2=lifeCycle;
         Class localClass=cachedClass;
         Method localMethod=cachedMethod;
         if(localMethod == null) {
            try {
               final Class[] parameterTypes=new Class[0];
               // The return type is resolved by name, like the target class, and the lookup passes
               // it with an empty parameter list.
               final Class returnType=FunctionDelegateComparator.classForName("java.lang.Thread");
               cachedClass=FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.CommsCallback");
               localMethod=ReflectUtil.findMethod(cachedClass, "getThread", parameterTypes, returnType);

               // Allows the call even if getThread is not public.
               localMethod.setAccessible(true);
               cachedMethod=localMethod;
            }
            catch(final ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            final Object[] parameters={};
            // A null result passes through the cast, so callers may get null.
            return((Thread)(localMethod.invoke(lifeCycle2, parameters)));
         }
         catch(final InvocationTargetException e) {
            // Rethrows the exception getThread threw, without the reflective wrapper.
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
