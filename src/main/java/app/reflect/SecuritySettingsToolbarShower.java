/*
 * Calls showSenseToolbar() on an ActivitySecuritySettings instance through reflection. The Method
 * is resolved and made accessible on the first call, then reused from a static field. Any
 * throwable from the lookup or from the method itself reaches the caller unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SecuritySettingsToolbarShower {
   private static Method cachedMethod;
   private static Class cachedClass;

   public static void showSenseToolbar(Object instance) {
      try {
         Method method = cachedMethod;
         // Threads making their first calls at the same time may each resolve the Method and store
         // their own result.
         if(method == null) {
            try {
               cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.activities.ActivitySecuritySettings");
               method = ReflectUtil.findMethod(cachedClass, "showSenseToolbar", new Class[0], Void.TYPE);
               method.setAccessible(true);
               cachedMethod = method;
            } catch(ClassNotFoundException exc) {
               throw new NoClassDefFoundError(exc.getMessage());
            }
         }
         try {
            // If instance is of the wrong type, invoke fails with IllegalArgumentException.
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
