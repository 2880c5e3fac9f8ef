package app.reflect;

import co.nstant.in.cbor.model.DataItem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls get on the named map class with one key and returns the typed result. The lookup runs
 * once.
 */
public class KeyedLookup {
   private static Class targetClass;
   private static Method targetMethod;
   
   public static DataItem getKeyed(Object map, Object key) {
      try {
         Class cachedClass = targetClass;
         Method method = targetMethod;
         
         if (method == null) {
            try {
               // The key and the result are the same class here, so get takes and returns the same
               // type.
               Class[] paramTypes = new Class[]{FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.DataItem")};
               Class returnType = FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.DataItem");
               targetClass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.Map");
               method = ReflectUtil.findMethod(targetClass, "get", paramTypes, returnType);
               method.setAccessible(true);
               targetMethod = method;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }
         
         try {
            // A null result from get passes through as null. Exceptions from get are unwrapped
            // before reaching the caller.
            return (DataItem) method.invoke(map, key);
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

    public static DataItem get(Object map, Object key) {
        return getKeyed(map, key);
    }

    public static DataItem lookup(Object map, Object key) {
        return getKeyed(map, key);
    }
}
