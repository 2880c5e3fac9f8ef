/*
 * Passes a peripheral to SensePeripheralCacheManager.cache on a given manager instance through
 * reflection. The Method is resolved on first use and cached in static fields. cache is an alias
 * that takes the same two arguments in the same order.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class PeripheralCacheBridge {

   // Calls SensePeripheralCacheManager.cache(SenseBlePeripheral) on the given manager through reflection.

   private static Method targetMethod;
   private static Class targetClass;

   public static void cachePeripheral(Object cacheManager, Object peripheral) {
      try {
         Class cls = targetClass;
         Method method = targetMethod;
         if(method == null) {
            try {
               // The parameter type SenseBlePeripheral is resolved before the manager class, so a
               // missing peripheral class fails first.
               Class[] paramTypes = new Class[]{FunctionDelegateComparator.classForName("com.telmetia.leopard.bluetooth.operations.SenseBlePeripheral")};
               Class returnType = Void.TYPE;
               targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.cache_manager.SensePeripheralCacheManager");
               method = ReflectUtil.findMethod(targetClass, "cache", paramTypes, returnType);
               method.setAccessible(true);
               targetMethod = method;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            // cacheManager is the receiver and peripheral the single argument. Swapping them, or
            // passing a manager that is not a SensePeripheralCacheManager, makes invoke throw
            // IllegalArgumentException.
            method.invoke(cacheManager, new Object[]{peripheral});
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

    /**
     * Same behaviour as cachePeripheral under a shorter name.
     */
    public static void cache(Object cacheManager, Object peripheral) {
        cachePeripheral(cacheManager, peripheral);
    }
}
