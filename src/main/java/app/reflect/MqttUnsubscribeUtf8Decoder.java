/*
 * Decodes a string from a DataInputStream through MqttUnsubscribe.decodeUTF8 by reflection. The
 * parameter, return and owning classes are loaded on the first call, the method is found through
 * ReflectUtil, made accessible and cached in a static field, and each call then invokes it on
 * target with the given input. Exceptions the decoder throws are unwrapped, while any other
 * failure is rethrown through the generic helper without being declared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class MqttUnsubscribeUtf8Decoder {
   private static Class decoderClass;
   private static Method decodeUTF8Method;

   /**
    * Calls MqttUnsubscribe.decodeUTF8(DataInputStream) on target with input, returning its String. Both
    * arguments are untyped, so mismatches surface only at run time.
    */
   public static String decodeUTF8(Object target, Object input) throws NoSuchMethodException {
      try {
         Method method = decodeUTF8Method;
         if (method == null) {
            try {
               // The lookup matches on the exact DataInputStream parameter type and on a String
               // return type.
               Class[] parameterTypes = {FunctionDelegateComparator.classForName("java.io.DataInputStream")};
               Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
               method = ReflectUtil.findMethod(decoderClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.wire.MqttUnsubscribe"),
                     "decodeUTF8", parameterTypes, returnType);
               method.setAccessible(true);
               // Cached only once the method has been found and made accessible; until then every
               // call repeats the lookup.
               decodeUTF8Method = method;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            // If input is not a DataInputStream, invoke throws IllegalArgumentException before
            // decodeUTF8 runs; that exception is not unwrapped and reaches the caller as it is.
            return (String)method.invoke(target, input);
         } catch (IllegalAccessException e) {
            throw e.getCause();
         } catch (InvocationTargetException e) {
            throw e.getCause();
         }
      } catch (Throwable t) {
         throw rethrowUnchecked(t);
      }
   }

   // Rethrows any throwable without it having to be declared.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
