package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls isChunked on the same map class KeysCollector uses. The Method is resolved once and kept.
 */
public class MapChunkedChecker {
   private static Class targetClass;
   private static Method targetMethod;
   
   public static boolean isChunked(Object map) {
      try {
         Class cachedClass = targetClass;
         Method method = targetMethod;
         
         if (method == null) {
            try {
               Class ownerClass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.Map");
               Class[] paramTypes = new Class[0];
               // Boolean.TYPE targets a method that returns primitive boolean.
               Class<Boolean> returnType = Boolean.TYPE;
               targetClass = ownerClass;
               method = ReflectUtil.findMethod(ownerClass, "isChunked", paramTypes, returnType);
               method.setAccessible(true);
               targetMethod = method;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }
         
         try {
            // invoke boxes the result, and the cast then unboxes it for the boolean return.
            return (Boolean) method.invoke(map);
         } catch (InvocationTargetException e) {
            throw e.getCause();
         } catch (IllegalAccessException e) {
            throw e.getCause();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   // Lets a checked exception pass through without being declared.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
