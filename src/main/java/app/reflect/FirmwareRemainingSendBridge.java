/*
 * Calls sendRemainingCharacteristics on a given FirmwareWriteData instance through reflection and
 * returns its boolean. The first call resolves the Method and caches it in static fields. Every
 * later call reuses it on whatever instance is passed.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class FirmwareRemainingSendBridge {

   // Calls FirmwareWriteData.sendRemainingCharacteristics() on the given instance through reflection.

   private static Method targetMethod;
   private static Class targetClass;

   public static boolean sendRemainingCharacteristics(Object writeData) {
      try {
         Class cls = targetClass;
         Method method = targetMethod;
         if(method == null) {
            try {
               Class[] paramTypes = new Class[0];
               // Boolean.TYPE is the primitive boolean class, matching a method declared to return
               // boolean.
               Class returnType = Boolean.TYPE;
               targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.bluetooth.operations.support.FirmwareWriteData");
               method = ReflectUtil.findMethod(targetClass, "sendRemainingCharacteristics", paramTypes, returnType);
               method.setAccessible(true);
               targetMethod = method;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            // The boxed Boolean from invoke is unboxed. The receiver must be a non-null
            // FirmwareWriteData, or invoke throws before the target runs.
            return ((Boolean)method.invoke(writeData, new Object[0])).booleanValue();
         } catch (InvocationTargetException e) {
            throw e.getCause();
         } catch (IllegalAccessException e) {
            throw e.getCause();
         }
      } catch (Throwable t) {
         // Exceptions from the target method surface here unchanged.
         throw sneakyThrow(t);
      }
   }

   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
