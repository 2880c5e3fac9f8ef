/*
 * Forwards withAllowDeselection(boolean) to a target by reflection. The first call finds the
 * method on SelectExtension and stores it in static fields, and later calls reuse it. Any failure,
 * checked or not, leaves through rethrow$, so the public method needs no throws clause and callers
 * still get the original exception.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.fastadapter.select.SelectExtension;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AllowDeselectionSetter {
   private static Class<?> cachedClass;
   /**
    * Stays null until findMethod and setAccessible both succeed, so a failed lookup is tried again
    * on the next call.
    */
   private static Method cachedMethod;

   /**
    * Calls withAllowDeselection(boolean) on target and returns its SelectExtension result as given, null
    * included.
    */
   public static  SelectExtension withAllowDeselection(Object target, boolean value) {
      try {
         Class<?> owner = cachedClass;
         Method method = cachedMethod;
         if (method == null) {
            try {
               Class<?>[] paramTypes = new Class[]{Boolean.TYPE};
               Class<?> returnType = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.select.SelectExtension");
               method = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.select.SelectExtension"), "withAllowDeselection", paramTypes, returnType);
               method.setAccessible(true);
               cachedMethod = method;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            // target must be a SelectExtension; a null target or one of another type makes invoke
            // throw before the method runs.
            return (SelectExtension)method.invoke(target, value);
         } catch (InvocationTargetException e) {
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
      // The cast to T is erased at run time, so the throwable leaves as it is.
      throw (T) thrown;
   }
}
