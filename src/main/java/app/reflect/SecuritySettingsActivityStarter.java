/*
 * Calls startActivity(Intent) on an ActivitySecuritySettings instance through reflection. The
 * Method is resolved by class name once, made accessible and stored statically. Exceptions raised
 * while launching are unwrapped and rethrown without a throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SecuritySettingsActivityStarter {
   private static Method cachedMethod;
   private static Class cachedClass;

   public static void startActivity(Object instance, Object launchIntent) {
      try {
         Method method = cachedMethod;
         if(method == null) {
            try {
               cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.activities.ActivitySecuritySettings");
               // The Intent parameter type is loaded by name, so at run time launchIntent must be
               // an android.content.Intent.
               method = ReflectUtil.findMethod(cachedClass, "startActivity", new Class[]{FunctionDelegateComparator.classForName("android.content.Intent")}, Void.TYPE);
               method.setAccessible(true);
               cachedMethod = method;
            } catch(ClassNotFoundException exc) {
               throw new NoClassDefFoundError(exc.getMessage());
            }
         }
         try {
            // If instance is not an ActivitySecuritySettings, invoke fails with
            // IllegalArgumentException, which the outer catch passes on.
            method.invoke(instance, launchIntent);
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
