/*
 * Calls ClientState.restoreMessage(String, MqttPersistable) on an object through reflection and
 * returns its MqttWireMessage. All four classes involved are loaded by name on the first call, and
 * the resolved Method is cached in a static field.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

import org.eclipse.paho.client.mqttv3.internal.wire.MqttWireMessage;

public class RestoreMessageBridge {
   private static Class targetClass;
   /**
    * Holds the Method after the first successful lookup; while it is null, each call repeats the
    * class loads.
    */
   private static Method cachedMethod;

   /**
    * Calls restoreMessage(String, MqttPersistable) on self. param0 and param1 are passed in that order and
    * must match those types or be null.
    */
   public static MqttWireMessage restoreMessage(Object self, Object param0, Object param1) {
      try {
         Class targetClass = RestoreMessageBridge.targetClass;
         Method method = cachedMethod;

         if (method == null) {
            try {
               // Entries must follow the target's declared parameter order, String first and then
               // MqttPersistable.
               Class[] paramTypes = new Class[]{
                  FunctionDelegateComparator.classForName("java.lang.String"),
                  FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttPersistable")
               };
               // The expected return type is also loaded inside the try, so if it is missing the
               // result is NoClassDefFoundError as well.
               Class returnType = FunctionDelegateComparator.classForName(
                  "org.eclipse.paho.client.mqttv3.internal.wire.MqttWireMessage"
               );
               targetClass = RestoreMessageBridge.targetClass =
                  FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.ClientState");
               method = ReflectUtil.findMethod(targetClass, "restoreMessage", paramTypes, returnType);
               // Lets invoke reach restoreMessage even when it is not public.
               method.setAccessible(true);
               cachedMethod = method;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            // Arguments are matched by position. Passing an MqttPersistable first makes invoke
            // throw IllegalArgumentException, because no MqttPersistable is a String, and that
            // exception leaves without unwrapping.
            return (MqttWireMessage)method.invoke(self, param0, param1);
         } catch (InvocationTargetException | IllegalAccessException e) {
            // The cause is what restoreMessage threw.
            throw e.getCause();
         }
      } catch (Throwable thrown) {
         // Lookup failures and argument mismatches also leave here unchanged.
         throw rethrow(thrown);
      }
   }

   // Throws any throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
