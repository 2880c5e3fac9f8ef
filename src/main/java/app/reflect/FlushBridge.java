/*
 * Flushes a MqttOutputStream writer by calling its no-argument flush through reflection. The
 * Method is looked up on the first call, made accessible and cached in static fields. Exceptions
 * from flush are unwrapped from the reflection wrapper and reach the caller unchecked, even though
 * only NoSuchMethodException is declared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls the no-argument flush() on a MqttOutputStream writer through reflection. The Method is cached after
 * the first lookup.
 */
public class FlushBridge {
   private static Class targetClass;
   private static Method targetMethod;

   public static void invokeFlush(Object arg1) throws NoSuchMethodException {
      try {
         Class declaringClass = targetClass;
         Method resolved = targetMethod;
         if(resolved == null) {
            try {
               // The empty parameter array selects the flush overload that takes no arguments.
               Class[] parameterTypes = new Class[0];
               Class returnType = Void.TYPE;
               targetClass = declaringClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.wire.MqttOutputStream");
               resolved = ReflectUtil.findMethod(declaringClass, "flush", parameterTypes, returnType);
               resolved.setAccessible(true);
               targetMethod = resolved;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            resolved.invoke(arg1, new Object[0]);
         } catch (InvocationTargetException e) {
            throw e.getCause();
         } catch (IllegalAccessException e) {
            throw e.getCause();
         }
      } catch (Throwable undeclared) {
         // Checked exceptions from flush leave here without being wrapped, so callers may receive
         // exception types they did not declare.
         throw rethrow(undeclared);
      }
   }

   // Throws the given throwable unchecked, so callers need not declare it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
