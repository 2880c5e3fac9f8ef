/*
 * Fetches getSelections() from a target through reflection and returns the raw Set, null included.
 * The first call finds the Method on SelectExtension and caches it in static fields. Errors reach
 * the caller via throws Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Set;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SelectionsGetter {
   private static Class<?> cachedClass;
   private static Method cachedMethod;

   public static  Set getSelections(Object target) throws Throwable {
      Class<?> owner = cachedClass;
      Method method = cachedMethod;
      if (method == null) {
         try {
            Class<?>[] paramTypes = new Class[0];
            Class<?> returnType = FunctionDelegateComparator.classForName("java.util.Set");
            // The empty parameter array asks for the no-argument getSelections.
            method = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.select.SelectExtension"), "getSelections", paramTypes, returnType);
            method.setAccessible(true);
            cachedMethod = method;
         } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
         }
      }

      try {
         return (Set)method.invoke(target);
      } catch (InvocationTargetException e) {
         // Rethrows the exception from getSelections itself.
         throw e.getCause();
      } catch (IllegalAccessException e) {
         throw e.getCause();
      }
   }
}
