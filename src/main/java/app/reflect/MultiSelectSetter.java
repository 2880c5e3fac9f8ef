/*
 * Passes withMultiSelect(boolean) through to a target by reflection and returns its result. The
 * first call finds the Method on SelectExtension and caches it in static fields. Every throwable,
 * checked ones included, goes back out through rethrow$, so the public signature has no throws
 * clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.fastadapter.select.SelectExtension;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class MultiSelectSetter {
   private static Class<?> cachedClass;
   /**
    * Null means no lookup has succeeded yet; a failing lookup leaves it null, and the next call
    * repeats it.
    */
   private static Method cachedMethod;

   /**
    * Calls withMultiSelect(boolean) on target and returns the SelectExtension it gives back, null included.
    */
   public static  SelectExtension withMultiSelect(Object target, boolean value) {
      try {
         Class<?> owner = cachedClass;
         Method method = cachedMethod;
         if (method == null) {
            try {
               Class<?>[] paramTypes = new Class[]{Boolean.TYPE};
               Class<?> returnType = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.select.SelectExtension");
               method = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.select.SelectExtension"), "withMultiSelect", paramTypes, returnType);
               // Turns off access checks so the call also works if the method is not public.
               method.setAccessible(true);
               cachedMethod = method;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            return (SelectExtension)method.invoke(target, value);
         } catch (InvocationTargetException e) {
            // Rethrows the exception raised inside withMultiSelect itself, not the reflective
            // wrapper.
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
