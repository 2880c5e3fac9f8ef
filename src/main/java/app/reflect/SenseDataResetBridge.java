/*
 * Calls resetCounters on a given SenseData instance through reflection. The first call resolves
 * the Method, makes it accessible and caches it. Later calls skip the lookup and invoke the cached
 * Method on whichever instance is passed.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SenseDataResetBridge {

   // Calls SenseData.resetCounters() on the given instance through reflection.

   private static Method targetMethod;
   private static Class targetClass;

   public static void resetCounters(Object senseData) {
      try {
         Class cls = targetClass;
         Method method = targetMethod;
         if(method == null) {
            try {
               Class[] paramTypes = new Class[0];
               // The lookup seeks a method declared with a void return and no parameters.
               Class returnType = Void.TYPE;
               targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.bluetooth.operations.support.SenseData");
               method = ReflectUtil.findMethod(targetClass, "resetCounters", paramTypes, returnType);
               method.setAccessible(true);
               targetMethod = method;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            // The result is null for a void method and is ignored. The receiver must be a non-null
            // SenseData.
            method.invoke(senseData, new Object[0]);
         } catch (InvocationTargetException e) {
            throw e.getCause();
         } catch (IllegalAccessException e) {
            throw e.getCause();
         }
      } catch (Throwable t) {
         // Failures pass through untouched.
         throw sneakyThrow(t);
      }
   }

   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
