/*
 * Forwards an acknowledgement object to a receiver's notifyReceivedAck method, which is found by
 * reflection on the first call and kept in the two static fields for later calls. The declaring
 * class and the single parameter type are loaded through FunctionDelegateComparator.classForName,
 * and any failure, checked or not, reaches the caller through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AckNotifyBridge {
   private static Class targetClass;
   private static Method targetMethod;

   public static void invokeNotifyReceivedAck(Object recv, Object ack) {
      try {
         Class declaringClass = targetClass;
         Method resolved = targetMethod;
         // Only a null cached Method triggers the lookup; targetClass is written in the same block
         // but never tested.
         if(resolved == null) {
            try {
               Class ackClass = FunctionDelegateComparator.classForName("lth2S9.ni7HP6.hpZdl3.gJ3Hp8.dagOt2.gdNQf4.mWpae9.oFDpV5");
               targetClass = declaringClass = FunctionDelegateComparator.classForName("lth2S9.ni7HP6.hpZdl3.gJ3Hp8.dagOt2.gdNQf4.qetLr4");
               resolved = ReflectUtil.findMethod(declaringClass, "notifyReceivedAck", new Class[]{ackClass}, void.class);
               resolved.setAccessible(true);
               targetMethod = resolved;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            resolved.invoke(recv, new Object[]{ack});
         } catch (InvocationTargetException e) {
            // The exception thrown by notifyReceivedAck itself is unwrapped, so callers see it
            // rather than the reflection wrapper.
            throw e.getCause();
         } catch (IllegalAccessException e) {
            throw e.getCause();
         }
      } catch (Throwable undeclared) {
         // rethrow never returns; the leading throw only tells the compiler that this path ends
         // here.
         throw rethrow(undeclared);
      }
   }

   // Throws the given throwable unchecked, so callers need not declare it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
