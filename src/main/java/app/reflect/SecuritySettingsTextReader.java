/*
 * Looks up a string resource through an ActivitySecuritySettings instance by calling
 * getString(int) reflectively. The Method is resolved once by class name, made accessible and
 * cached in a static field. Any failure reaches the caller as an undeclared throw.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SecuritySettingsTextReader {
   private static Method cachedMethod;
   private static Class cachedClass;

   public static String getString(Object instance, int resourceId) {
      try {
         Method method = cachedMethod;
         if(method == null) {
            try {
               cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.activities.ActivitySecuritySettings");
               // The String return type is loaded by name, in the same way as the declaring class.
               Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
               // The argument list has only Integer.TYPE, so the lookup matches the single-int
               // getString and no other overload.
               method = ReflectUtil.findMethod(cachedClass, "getString", new Class[]{Integer.TYPE}, returnType);
               method.setAccessible(true);
               cachedMethod = method;
            } catch(ClassNotFoundException exc) {
               throw new NoClassDefFoundError(exc.getMessage());
            }
         }
         try {
            // Whatever String the target returns, null included, is handed back unchanged.
            return (String)method.invoke(instance, resourceId);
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
