/*
 * Calls setupToolbarTextView() on an ActivitySecuritySettings instance through a reflectively
 * resolved Method. The first call looks it up by class name and caches it, and later calls reuse
 * it. Exceptions from the target are unwrapped and rethrown without being declared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SecuritySettingsToolbarSetup {
   private static Method cachedMethod;
   private static Class cachedClass;

   public static void setupToolbarTextView(Object instance) {
      try {
         Method method = cachedMethod;
         // A failed lookup leaves the cache empty, so the next call repeats it.
         if(method == null) {
            try {
               cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.activities.ActivitySecuritySettings");
               method = ReflectUtil.findMethod(cachedClass, "setupToolbarTextView", new Class[0], Void.TYPE);
               method.setAccessible(true);
               cachedMethod = method;
            } catch(ClassNotFoundException exc) {
               throw new NoClassDefFoundError(exc.getMessage());
            }
         }
         try {
            // No arguments are passed, so invoke calls the parameterless method.
            method.invoke(instance);
         } catch (InvocationTargetException exc) {
            throw exc.getCause();
         } catch (IllegalAccessException exc) {
            throw exc.getCause();
         }
      } catch (Throwable undeclared$) {
         throw rethrow$(undeclared$);
      }
   }

   // Throws any throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
