/*
 * Converts a dual-door configuration into an int bit mask by calling
 * DualDoorConfigKt.convertDualDoorToBitMask through reflection. The first call resolves the class
 * and the Method and caches them statically. Each call then wraps the argument in an array,
 * invokes the method and unboxes the Integer result.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DualDoorBitMaskBridge {

   // Calls DualDoorConfigKt.convertDualDoorToBitMask(DualDoorConfig) through reflection.

   private static Method targetMethod;
   private static Class targetClass;

   public static int convertDualDoorToBitMask(Object config) {
      try {
         Class cls = targetClass;
         Method method = targetMethod;
         if(method == null) {
            try {
               Class[] paramTypes = new Class[]{FunctionDelegateComparator.classForName("com.telmetia.leopard.model.dual_door.DualDoorConfig")};
               // Integer.TYPE is the primitive int class, so the lookup asks for a method declared
               // to return int, not Integer.
               Class returnType = Integer.TYPE;
               targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.dual_door.DualDoorConfigKt");
               method = ReflectUtil.findMethod(targetClass, "convertDualDoorToBitMask", paramTypes, returnType);
               method.setAccessible(true);
               targetMethod = method;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            Object[] args = new Object[]{config};
            // invoke boxes the primitive result into an Integer, and intValue turns it back into
            // the int this method returns.
            return ((Integer)method.invoke(targetClass, args)).intValue();
         } catch (InvocationTargetException e) {
            throw e.getCause();
         } catch (IllegalAccessException e) {
            throw e.getCause();
         }
      } catch (Throwable t) {
         // Lookup and conversion failures reach the caller as thrown, with no wrapping.
         throw sneakyThrow(t);
      }
   }

   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
