/*
 * Reads the return code of an MqttConnack object through reflection. It caches the resolved
 * getReturnCode Method after the first call and unboxes the result to an int.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reads getReturnCode from an MqttConnack instance through a cached Method.
 */
public class ReturnCodeGetter {
   /**
    * Written only after a full lookup, so it is either null or ready to invoke.
    */
   private static Method cachedMethod;
   private static Class  cachedClass;

   public static int getReturnCode(final Object throwable) {
      try {
         final Object throwable2=throwable;
         Class localClass=cachedClass;
         Method localMethod=cachedMethod;
         // Only a call with no cached Method resolves the class and method.
         if(localMethod == null) {
            try {
               final Class[] parameterTypes=new Class[0];
               // The lookup asks for a primitive int return; invoke still returns the value boxed
               // as an Integer.
               final Class<Integer> returnType=int.class;
               cachedClass=FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.wire.MqttConnack");
               localMethod=ReflectUtil.findMethod(cachedClass, "getReturnCode", parameterTypes, returnType);

               localMethod.setAccessible(true);
               cachedMethod=localMethod;
            }
            catch(final ClassNotFoundException e) {
               // Converts a missing class into an unchecked Error that keeps the original message.
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            final Object[] parameters={};
            // The parameter is typed Object but must be an MqttConnack instance; any other object makes
            // invoke throw IllegalArgumentException.
            return ((Integer)(localMethod.invoke(throwable2, parameters))).intValue();
         }
         catch(final InvocationTargetException e) {
            // Rethrows the exception that getReturnCode itself threw.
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
