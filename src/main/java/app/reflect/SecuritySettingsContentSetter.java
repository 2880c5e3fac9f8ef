/*
 * Sets an activity's content view from a layout resource id by reflectively calling
 * setContentView(int) on an ActivitySecuritySettings instance. The Method is resolved on the first
 * call and kept in a static field. Exceptions raised by the target are unwrapped and rethrown
 * unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SecuritySettingsContentSetter {
   private static Method cachedMethod;
   private static Class cachedClass;

   public static void setContentView(Object instance, int contentViewId) {
      try {
         Method method = cachedMethod;
         if(method == null) {
            try {
               cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.activities.ActivitySecuritySettings");
               // The parameter is given as Integer.TYPE, so the match is limited to the int
               // overload of setContentView.
               method = ReflectUtil.findMethod(cachedClass, "setContentView", new Class[]{Integer.TYPE}, Void.TYPE);
               method.setAccessible(true);
               cachedMethod = method;
            } catch(ClassNotFoundException exc) {
               throw new NoClassDefFoundError(exc.getMessage());
            }
         }
         try {
            // The id is boxed for invoke. An id the target cannot resolve makes it raise its own
            // exception, which is rethrown.
            method.invoke(instance, contentViewId);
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
