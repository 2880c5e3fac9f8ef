/*
 * Returns the total number of write packages reported by a FirmwareWriteData instance, calling its
 * totalWritePackages method through reflection. The Method is cached after the first successful
 * lookup. Each call reads the instance given as writeData.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class FirmwareTotalPackagesBridge {

   // Calls FirmwareWriteData.totalWritePackages() on the given instance through reflection.

   private static Method targetMethod;
   private static Class targetClass;

   public static int totalWritePackages(Object writeData) {
      try {
         Class cls = targetClass;
         Method method = targetMethod;
         if(method == null) {
            try {
               Class[] paramTypes = new Class[0];
               // The primitive int class is used as the expected return type, not Integer.
               Class returnType = Integer.TYPE;
               targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.bluetooth.operations.support.FirmwareWriteData");
               method = ReflectUtil.findMethod(targetClass, "totalWritePackages", paramTypes, returnType);
               method.setAccessible(true);
               targetMethod = method;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            // The boxed result is unboxed to int. A receiver that is null or not a
            // FirmwareWriteData makes invoke throw before the method runs.
            return ((Integer)method.invoke(writeData, new Object[0])).intValue();
         } catch (InvocationTargetException e) {
            throw e.getCause();
         } catch (IllegalAccessException e) {
            throw e.getCause();
         }
      } catch (Throwable t) {
         // Exceptions are rethrown as they are.
         throw sneakyThrow(t);
      }
   }

   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
