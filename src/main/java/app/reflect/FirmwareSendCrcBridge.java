/*
 * Fetches the CRC bytes held by a FirmwareWriteData instance by invoking its getSendCRC method
 * reflectively. The class and the Method are resolved once and cached. The instance passed in is
 * the receiver, so the result reflects that object's state.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class FirmwareSendCrcBridge {

   // Calls FirmwareWriteData.getSendCRC() on the given instance through reflection.

   private static Method targetMethod;
   private static Class targetClass;

   public static byte[] getSendCrc(Object writeData) {
      try {
         Class cls = targetClass;
         Method method = targetMethod;
         if(method == null) {
            try {
               Class[] paramTypes = new Class[0];
               Class returnType = FunctionDelegateComparator.classForName("[B");
               targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.bluetooth.operations.support.FirmwareWriteData");
               method = ReflectUtil.findMethod(targetClass, "getSendCRC", paramTypes, returnType);
               method.setAccessible(true);
               targetMethod = method;
            } catch (ClassNotFoundException e) {
               // A missing class is reported as NoClassDefFoundError rather than the checked
               // ClassNotFoundException.
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            // The array from getSendCRC is passed straight through with only a cast.
            return (byte[])method.invoke(writeData, new Object[0]);
         } catch (InvocationTargetException e) {
            throw e.getCause();
         } catch (IllegalAccessException e) {
            throw e.getCause();
         }
      } catch (Throwable t) {
         // Exceptions from the getter or from the lookup reach the caller unchanged through
         // sneakyThrow.
         throw sneakyThrow(t);
      }
   }

   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
