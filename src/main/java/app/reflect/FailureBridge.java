/*
 * Reports a failure to a ConnectActionListener by calling its onFailure(IMqttToken, Throwable)
 * through reflection with the given token and exception. On the first call three classes are
 * loaded by name, and the Method is resolved, made accessible and cached in static fields.
 * Whatever onFailure throws is unwrapped from InvocationTargetException and passed to the caller
 * unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls onFailure(IMqttToken, Throwable) on a ConnectActionListener receiver. token goes first and ex second,
 * matching the looked-up parameter order.
 */
public class FailureBridge {
   private static Class targetClass;
   private static Method targetMethod;

   public static void invokeOnFailure(Object recv, Object token, Object ex) {
      try {
         Class declaringClass = targetClass;
         Method resolved = targetMethod;
         // If a lookup throws, targetMethod stays null, so the next call tries the lookup again.
         if(resolved == null) {
            try {
               Class tokenClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.IMqttToken");
               Class throwableClass = FunctionDelegateComparator.classForName("java.lang.Throwable");
               Class[] parameterTypes = new Class[]{tokenClass, throwableClass};
               Class returnType = Void.TYPE;
               targetClass = declaringClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.ConnectActionListener");
               resolved = ReflectUtil.findMethod(declaringClass, "onFailure", parameterTypes, returnType);
               resolved.setAccessible(true);
               targetMethod = resolved;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            // ex is handed to onFailure as an argument and is not thrown here.
            resolved.invoke(recv, new Object[]{token, ex});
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
