/*
 * Reads a colour value from an ActivitySecuritySettings instance by reflectively calling its
 * getColor(int). The Method is looked up once by class name and cached statically. The boxed
 * result is converted back to a primitive int before it is returned.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SecuritySettingsColorReader {
   private static Method cachedMethod;
   private static Class cachedClass;

   public static int getColor(Object instance, int colorId) {
      try {
         Method method = cachedMethod;
         if(method == null) {
            try {
               cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.activities.ActivitySecuritySettings");
               // The lookup requires a getColor overload whose return type is primitive int.
               method = ReflectUtil.findMethod(cachedClass, "getColor", new Class[]{Integer.TYPE}, Integer.TYPE);
               method.setAccessible(true);
               cachedMethod = method;
            } catch(ClassNotFoundException exc) {
               throw new NoClassDefFoundError(exc.getMessage());
            }
         }
         try {
            // invoke returns the int boxed as Integer, and the cast followed by auto-unboxing
            // turns it back into the returned int.
            return (Integer)method.invoke(instance, colorId);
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
