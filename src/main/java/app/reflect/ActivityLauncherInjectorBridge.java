/*
 * Calls injectMembers(ActivityLauncher) on a supplied members-injector object through reflection.
 * On the first call the Method is resolved by class name, made accessible and stored in a static
 * field, and later calls reuse it. Any throwable from the lookup or from the target itself reaches
 * the caller unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ActivityLauncherInjectorBridge {
   private static Method cachedMethod;
   private static Class cachedClass;

   public static void injectMembers(Object injector, Object instance) {
      try {
         Method method = cachedMethod;
         // A failed lookup leaves cachedMethod null, so the next call tries again. Threads making
         // their first calls at the same time may each resolve and store a Method.
         if(method == null) {
            try {
               cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.activities.ActivityLauncher_MembersInjector");
               // The parameter type is also loaded by name, so at run time instance must be an
               // ActivityLauncher or invoke rejects it.
               method = ReflectUtil.findMethod(cachedClass, "injectMembers", new Class[]{FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.activities.ActivityLauncher")}, Void.TYPE);
               method.setAccessible(true);
               cachedMethod = method;
            } catch(ClassNotFoundException exc) {
               throw new NoClassDefFoundError(exc.getMessage());
            }
         }
         try {
            method.invoke(injector, instance);
         } catch (InvocationTargetException exc) {
            // Unwraps the target's own exception, so callers see it instead of the reflection
            // wrapper.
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
