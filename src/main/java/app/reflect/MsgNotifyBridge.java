/*
 * Passes a wire message to a ClientState receiver by calling its
 * notifyReceivedMsg(MqttWireMessage) through reflection. On the first call both classes are loaded
 * by name, and the void method is looked up, made accessible and cached. Exceptions thrown by
 * notifyReceivedMsg are unwrapped and rethrown to the caller unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Invokes notifyReceivedMsg(MqttWireMessage) on a ClientState receiver through reflection. The lookup happens
 * once and is cached in static fields.
 */
public class MsgNotifyBridge {
   private static Class targetClass;
   private static Method targetMethod;

   public static void invokeNotifyReceivedMsg(Object recv, Object msg) {
      try {
         Class declaringClass = targetClass;
         Method resolved = targetMethod;
         if(resolved == null) {
            try {
               Class messageClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.wire.MqttWireMessage");
               targetClass = declaringClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.ClientState");
               // void.class is the same Class object as the Void.TYPE used for the return type in
               // the other bridges.
               resolved = ReflectUtil.findMethod(declaringClass, "notifyReceivedMsg", new Class[]{messageClass}, void.class);
               resolved.setAccessible(true);
               targetMethod = resolved;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            // recv is the ClientState, and msg is its only argument, wrapped in a one-element
            // array.
            resolved.invoke(recv, new Object[]{msg});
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
