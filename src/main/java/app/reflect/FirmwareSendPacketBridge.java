/*
 * Returns the byte array produced by getSendCharPacket on a given FirmwareWriteData instance,
 * reached through reflection. The Method is resolved on the first call, cached in static fields
 * and reused for every instance passed afterwards.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class FirmwareSendPacketBridge {

   // Calls FirmwareWriteData.getSendCharPacket() on the given instance through reflection.

   private static Method targetMethod;
   private static Class targetClass;

   public static byte[] getSendCharPacket(Object writeData) {
      try {
         Class cls = targetClass;
         Method method = targetMethod;
         if(method == null) {
            try {
               Class[] paramTypes = new Class[0];
               Class returnType = FunctionDelegateComparator.classForName("[B");
               targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.bluetooth.operations.support.FirmwareWriteData");
               // If this lookup throws, targetClass is already set but targetMethod is not, so the
               // next call repeats the lookup.
               method = ReflectUtil.findMethod(targetClass, "getSendCharPacket", paramTypes, returnType);
               method.setAccessible(true);
               targetMethod = method;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            // The receiver is writeData itself and no arguments are passed. A null writeData makes
            // invoke throw NullPointerException.
            return (byte[])method.invoke(writeData, new Object[0]);
         } catch (InvocationTargetException e) {
            throw e.getCause();
         } catch (IllegalAccessException e) {
            throw e.getCause();
         }
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
