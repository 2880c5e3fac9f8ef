/*
 * Returns the boolean from isPersistBuffer on a DisconnectedBufferOptions object, called through
 * reflection. The method is resolved on the first call, made accessible and cached in static
 * fields, so later calls only invoke it. Exceptions from isPersistBuffer and from the lookup reach
 * the caller unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reads the boolean isPersistBuffer() of an DisconnectedBufferOptions instance through a Method that is resolved once
 * and cached.
 */
public class PersistBufferBridge {
   private static Class targetClass;
   private static Method targetMethod;

   public static boolean invokeIsPersistBuffer(Object recv) {
      try {
         Class declaringClass = targetClass;
         Method resolved = targetMethod;
         if(resolved == null) {
            try {
               Class[] parameterTypes = new Class[0];
               // Boolean.TYPE names primitive boolean, the return type that the lookup must match.
               Class returnType = Boolean.TYPE;
               targetClass = declaringClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.DisconnectedBufferOptions");
               resolved = ReflectUtil.findMethod(declaringClass, "isPersistBuffer", parameterTypes, returnType);
               resolved.setAccessible(true);
               targetMethod = resolved;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            Object result = resolved.invoke(recv, new Object[0]);
            // invoke boxes the primitive result, so it arrives as a Boolean and is unboxed here; a
            // receiver of another type fails in invoke with IllegalArgumentException.
            return ((Boolean)result).booleanValue();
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
