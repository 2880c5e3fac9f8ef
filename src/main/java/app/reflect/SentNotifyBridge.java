/*
 * Calls notifySent on a ClientState receiver through reflection, passing one wire message. The
 * Method is resolved on the first call from two classes loaded by name, made accessible and cached
 * in static fields, so later calls skip the lookup. Exceptions thrown by notifySent are unwrapped
 * and reach the caller unchecked, although only NoSuchMethodException is declared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls notifySent(MqttWireMessage) on a ClientState receiver. arg1 is the receiver and arg2 the sent message.
 */
public class SentNotifyBridge {
   private static Class targetClass;
   private static Method targetMethod;

   public static void invokeNotifySent(Object arg1, Object arg2) throws NoSuchMethodException {
      try {
         Class declaringClass = targetClass;
         Method resolved = targetMethod;
         // A lookup that throws leaves targetMethod null, so the next call tries again.
         if(resolved == null) {
            try {
               Class messageClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.wire.MqttWireMessage");
               Class[] parameterTypes = new Class[]{messageClass};
               Class returnType = Void.TYPE;
               targetClass = declaringClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.ClientState");
               resolved = ReflectUtil.findMethod(declaringClass, "notifySent", parameterTypes, returnType);
               resolved.setAccessible(true);
               targetMethod = resolved;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            // arg2 is wrapped in a one-element array that matches the single MqttWireMessage
            // parameter.
            resolved.invoke(arg1, new Object[]{arg2});
         } catch (InvocationTargetException e) {
            throw e.getCause();
         } catch (IllegalAccessException e) {
            throw e.getCause();
         }
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   // Throws the given throwable unchecked, so callers need not declare it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
