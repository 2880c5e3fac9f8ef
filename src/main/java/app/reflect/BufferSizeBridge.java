/*
 * Calls getBufferSize on a DisconnectedBufferOptions object through reflection and returns the
 * result. The Method is looked up on the first call, made accessible and cached in static fields,
 * so later calls go straight to invoke. Exceptions raised by getBufferSize, and any lookup
 * failure, reach the caller without being wrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reads the int getBufferSize() of an DisconnectedBufferOptions instance through a Method that is resolved once and
 * cached.
 */
public class BufferSizeBridge {
   private static Class targetClass;
   private static Method targetMethod;

   public static int invokeGetBufferSize(Object arg1) {
      try {
         Class declaringClass = targetClass;
         Method resolved = targetMethod;
         if(resolved == null) {
            try {
               Class[] parameterTypes = new Class[0];
               // Integer.TYPE, not Integer.class, is passed because the lookup is for a method
               // returning primitive int.
               Class returnType = Integer.TYPE;
               targetClass = declaringClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.DisconnectedBufferOptions");
               resolved = ReflectUtil.findMethod(declaringClass, "getBufferSize", parameterTypes, returnType);
               resolved.setAccessible(true);
               targetMethod = resolved;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            Object result = resolved.invoke(arg1, new Object[0]);
            // Method.invoke boxes a primitive result, so it arrives as an Integer and is unboxed
            // here.
            return ((Integer)result).intValue();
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
