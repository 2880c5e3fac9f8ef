package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

import org.eclipse.paho.client.mqttv3.MqttToken;

/**
 * Calls checkForActivity on ClientState through reflection; the Method is resolved once and then reused
 * from a static field.
 */
public class ActivityCheckBridge {
   private static Method cachedMethod;
   private static Class  cachedClass;

   public static MqttToken checkForActivity(final Object receiver, final Object connectBG) throws NoSuchMethodException {
      try {
         final Object receiver2=receiver;
         Class localClass=cachedClass;
         Method localMethod=cachedMethod;
         // Only cachedMethod is checked, so lookup repeats on every call until one lookup succeeds
         // and stores it.
         if(localMethod == null) {
            try {
               final Class[] parameterTypes={
                     FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.IMqttActionListener")
               };
               final Class returnType=FunctionDelegateComparator.classForName(
                     "org.eclipse.paho.client.mqttv3.MqttToken");
               cachedClass=FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.ClientState");
               // The lookup is by name, one IMqttActionListener parameter and the MqttToken return type.
               localMethod=ReflectUtil.findMethod(cachedClass, "checkForActivity", parameterTypes, returnType);

               // Allows the call even when the target method is not public.
               localMethod.setAccessible(true);
               cachedMethod=localMethod;
            }
            catch(final ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            // receiver must be a ClientState instance and connectBG an IMqttActionListener or null; a mismatch
            // raises IllegalArgumentException, rethrown by the outer catch.
            return (MqttToken)localMethod.invoke(receiver2, connectBG);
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
