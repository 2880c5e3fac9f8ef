/*
 * Encodes a string onto a DataOutputStream through MqttUnsubscribe.encodeUTF8 by reflection. The
 * first call loads the classes, finds the two-argument void method through ReflectUtil, makes it
 * accessible and stores it in a static field; each call then invokes it on target with the stream
 * and text. Exceptions raised inside the encoder reach the caller unwrapped and undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class MqttUnsubscribeUtf8Encoder {
   private static Class encoderClass;
   private static Method encodeUTF8Method;

   /**
    * Writes text through MqttUnsubscribe.encodeUTF8(DataOutputStream, String) on target; the lookup happens
    * once, then the Method is cached.
    */
   public static void encodeUTF8(Object target, Object output, Object text) {
      try {
         Method method = encodeUTF8Method;
         if (method == null) {
            try {
               // The parameter order, stream first and then String, must match the order of the
               // arguments passed to invoke below.
               Class[] parameterTypes = {FunctionDelegateComparator.classForName("java.io.DataOutputStream"),
                     FunctionDelegateComparator.classForName("java.lang.String")};
               method = ReflectUtil.findMethod(encoderClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.wire.MqttUnsubscribe"),
                     "encodeUTF8", parameterTypes, Void.TYPE);
               method.setAccessible(true);
               encodeUTF8Method = method;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            // For a void method invoke returns null, so the result is dropped.
            method.invoke(target, output, text);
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
