/*
 * Forwards withSelectable(boolean) to a target through reflection and returns its result. The
 * Method comes from SelectExtension on the first call and stays in static fields for later calls.
 * All throwables pass through rethrow$, so the public method declares no exceptions, yet callers
 * still receive the original ones.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.fastadapter.select.SelectExtension;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SelectableSetter {
   private static Class<?> cachedClass;
   /**
    * A null value here triggers a lookup; the field becomes non-null only after a lookup succeeds.
    */
   private static Method cachedMethod;

   /**
    * Calls withSelectable(boolean) on target and returns the SelectExtension it yields, null included.
    */
   public static  SelectExtension withSelectable(Object target, boolean value) {
      try {
         Class<?> owner = cachedClass;
         Method method = cachedMethod;
         if (method == null) {
            try {
               Class<?>[] paramTypes = new Class[]{Boolean.TYPE};
               Class<?> returnType = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.select.SelectExtension");
               method = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.select.SelectExtension"), "withSelectable", paramTypes, returnType);
               // Lets the call pass access checks if the method is not public.
               method.setAccessible(true);
               cachedMethod = method;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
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
      // The cast is erased, so this throws the argument itself, checked or not.
      throw (T) thrown;
   }
}
