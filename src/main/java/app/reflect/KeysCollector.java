package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls getKeys on the named map class by reflection and returns its Collection. The lookup is
 * cached after the first call.
 */
public class KeysCollector {
   private static Class targetClass;
   private static Method targetMethod;
   
   public static Collection getKeys(Object map) {
      try {
         Class cachedClass = targetClass;
         Method method = targetMethod;
         
         if (method == null) {
            try {
               Class ownerClass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.Map");
               Class[] paramTypes = new Class[0];
               // The return type is passed to the lookup along with the name and parameter types.
               Class returnType = FunctionDelegateComparator.classForName("java.util.Collection");
               targetClass = ownerClass;
               method = ReflectUtil.findMethod(ownerClass, "getKeys", paramTypes, returnType);
               method.setAccessible(true);
               targetMethod = method;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }
         
         try {
            // Checked exceptions from getKeys reach the caller through rethrow without being
            // declared here.
            return (Collection) method.invoke(map);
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
