/*
 * Invokes the void setupDataWrite method on a given FirmwareWriteData instance through reflection.
 * The Method is resolved and made accessible on the first call, then cached in static fields for
 * later calls.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class FirmwareSetupBridge {

   // Calls FirmwareWriteData.setupDataWrite() on the given instance through reflection.

   private static Method targetMethod;
   private static Class targetClass;

   public static void setupDataWrite(Object writeData) {
      try {
         Class cls = targetClass;
         Method method = targetMethod;
         if(method == null) {
            try {
               Class[] paramTypes = new Class[0];
               // Void.TYPE is the class for a void return, so the lookup targets a method that
               // returns nothing.
               Class returnType = Void.TYPE;
               targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.bluetooth.operations.support.FirmwareWriteData");
               method = ReflectUtil.findMethod(targetClass, "setupDataWrite", paramTypes, returnType);
               method.setAccessible(true);
               targetMethod = method;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            // invoke returns null for a void method, so the result is not read.
            method.invoke(writeData, new Object[0]);
         } catch (InvocationTargetException e) {
            throw e.getCause();
         } catch (IllegalAccessException e) {
            throw e.getCause();
         }
      } catch (Throwable t) {
         // Both checked and unchecked failures from setupDataWrite reach the caller unchanged.
         throw sneakyThrow(t);
      }
   }

   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
