/*
 * Reads the current write package number from a FirmwareWriteData object by invoking its
 * no-argument currentWritePackage method reflectively. The Method is found on the first call and
 * cached. writeData is the receiver, so each call reads the state of the object passed in.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class FirmwareCurrentPackageBridge {

   // Calls FirmwareWriteData.currentWritePackage() on the given instance through reflection.

   private static Method targetMethod;
   private static Class targetClass;

   public static int currentWritePackage(Object writeData) {
      try {
         Class cls = targetClass;
         Method method = targetMethod;
         if(method == null) {
            try {
               Class[] paramTypes = new Class[0];
               Class returnType = Integer.TYPE;
               targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.bluetooth.operations.support.FirmwareWriteData");
               method = ReflectUtil.findMethod(targetClass, "currentWritePackage", paramTypes, returnType);
               method.setAccessible(true);
               targetMethod = method;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            // writeData must be a FirmwareWriteData: null makes invoke throw NullPointerException,
            // and any other type makes it throw IllegalArgumentException. The Integer result is
            // unboxed to int.
            return ((Integer)method.invoke(writeData, new Object[0])).intValue();
         } catch (InvocationTargetException e) {
            throw e.getCause();
         } catch (IllegalAccessException e) {
            throw e.getCause();
         }
      } catch (Throwable t) {
         // Any failure, checked or not, is rethrown without wrapping.
         throw sneakyThrow(t);
      }
   }

   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
