/*
 * Calls get on a ClientState receiver through reflection and returns the result typed as
 * MqttWireMessage. On the first call the return type and the declaring class are loaded by name,
 * and get is looked up with no parameters and that return type, made accessible and cached.
 * Exceptions from get are unwrapped and rethrown unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

import org.eclipse.paho.client.mqttv3.internal.wire.MqttWireMessage;

/**
 * Calls the no-argument get() on a ClientState instance and returns its MqttWireMessage result. The Method is
 * cached after the first call.
 */
public class MessageFetchBridge {
   private static Class targetClass;
   private static Method targetMethod;

   public static MqttWireMessage fetchMessage(Object arg1) throws NoSuchMethodException {
      try {
         Class declaringClass = targetClass;
         Method resolved = targetMethod;
         if(resolved == null) {
            try {
               Class[] parameterTypes = new Class[0];
               // The return type is passed to findMethod together with the name and the empty
               // parameter list.
               Class returnType = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.wire.MqttWireMessage");
               targetClass = declaringClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.ClientState");
               resolved = ReflectUtil.findMethod(declaringClass, "get", parameterTypes, returnType);
               resolved.setAccessible(true);
               targetMethod = resolved;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            // A null result from get passes through the cast and is returned as null.
            return (MqttWireMessage)resolved.invoke(arg1, new Object[0]);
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
