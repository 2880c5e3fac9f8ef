/*
 * Sets a key on a Token receiver by calling its setKey(String) through reflection. On the first
 * call String and the Token class are loaded by name, and the void setKey is looked up, made
 * accessible and cached in static fields. Exceptions from setKey are unwrapped from
 * InvocationTargetException and passed to the caller unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls setKey(String) on a Token receiver through reflection. The Method is resolved on first
 * use and reused afterwards.
 */
public class TokenKeyBridge {
   private static Class targetClass;
   private static Method targetMethod;

   public static void invokeSetKey(Object recv, Object key) {
      try {
         Class declaringClass = targetClass;
         Method resolved = targetMethod;
         // Only targetMethod is tested; targetClass is set in the same block but not read again.
         if(resolved == null) {
            try {
               Class stringClass = FunctionDelegateComparator.classForName("java.lang.String");
               // The single parameter type is String, so key must be a String or null, and any
               // other type fails in invoke.
               Class[] parameterTypes = new Class[]{stringClass};
               Class returnType = Void.TYPE;
               targetClass = declaringClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.Token");
               resolved = ReflectUtil.findMethod(declaringClass, "setKey", parameterTypes, returnType);
               resolved.setAccessible(true);
               targetMethod = resolved;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            resolved.invoke(recv, new Object[]{key});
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
