package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reads the boolean isDeleteOldestMessages() of an DisconnectedBufferOptions instance through a Method that is
 * resolved on the first call and kept in static fields.
 */
public class DeleteOldestBridge {
   private static Class targetClass;
   private static Method targetMethod;

   public static boolean invokeIsDeleteOldestMessages(Object recv) {
      try {
         Class declaringClass = targetClass;
         Method resolved = targetMethod;
         if(resolved == null) {
            try {
               Class[] parameterTypes = new Class[0];
               Class returnType = Boolean.TYPE;
               targetClass = declaringClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.DisconnectedBufferOptions");
               resolved = ReflectUtil.findMethod(declaringClass, "isDeleteOldestMessages", parameterTypes, returnType);
               resolved.setAccessible(true);
               // Set last so that a non-null cache always refers to an accessible method.
               targetMethod = resolved;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            Object result = resolved.invoke(recv, new Object[0]);
            return ((Boolean)result).booleanValue();
         } catch (InvocationTargetException e) {
            throw e.getCause();
         } catch (IllegalAccessException e) {
            throw e.getCause();
         }
      } catch (Throwable undeclared) {
         // This method declares nothing, and rethrow passes every throwable on unchecked.
         throw rethrow(undeclared);
      }
   }

   // Throws the given throwable unchecked, so callers need not declare it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
