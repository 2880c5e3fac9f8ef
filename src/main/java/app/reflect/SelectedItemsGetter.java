/*
 * Reads the selected items from a target by calling getSelectedItems() through reflection and
 * returns the raw Set as given. Failures of any kind, checked ones included, pass out unchanged
 * via rethrow$, which keeps the public method free of a throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Set;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SelectedItemsGetter {
   private static Class<?> cachedClass;
   private static Method cachedMethod;

   /**
    * Looks up getSelectedItems() on SelectExtension once, caches it, then invokes it on target.
    */
   public static  Set getSelectedItems(Object target) {
      try {
         Class<?> owner = cachedClass;
         Method method = cachedMethod;
         if (method == null) {
            try {
               Class<?>[] paramTypes = new Class[0];
               // The expected return type, java.util.Set, is given to findMethod along with the
               // empty parameter list.
               Class<?> returnType = FunctionDelegateComparator.classForName("java.util.Set");
               method = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.select.SelectExtension"), "getSelectedItems", paramTypes, returnType);
               method.setAccessible(true);
               cachedMethod = method;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            // The result is not copied here, and null is returned unchanged.
            return (Set)method.invoke(target);
         } catch (InvocationTargetException e) {
            // Unwraps the exception that getSelectedItems threw.
            throw e.getCause();
         } catch (IllegalAccessException e) {
            throw e.getCause();
         }
      } catch (Throwable undeclared) {
         throw rethrow$(undeclared);
      }
   }

   // Rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
