/*
 * Calls withSelectOnLongClick(boolean) on a target through reflection and returns the
 * SelectExtension it gives back. The Method is found on SelectExtension once, made accessible and
 * cached. Every failure, including one from the lookup, reaches the caller via throws Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.fastadapter.select.SelectExtension;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SelectOnLongClickSetter {
   private static Class<?> cachedClass;
   /**
    * Written only after a successful lookup, so a failed lookup is retried next time.
    */
   private static Method cachedMethod;

   public static  SelectExtension withSelectOnLongClick(Object target, boolean value) throws Throwable {
      Class<?> owner = cachedClass;
      Method method = cachedMethod;
      if (method == null) {
         try {
            Class<?>[] paramTypes = new Class[]{Boolean.TYPE};
            Class<?> returnType = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.select.SelectExtension");
            method = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.select.SelectExtension"), "withSelectOnLongClick", paramTypes, returnType);
            method.setAccessible(true);
            cachedMethod = method;
         } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
         }
      }

      try {
         return (SelectExtension)method.invoke(target, value);
      } catch (InvocationTargetException e) {
         // Unwraps the exception thrown inside withSelectOnLongClick.
         throw e.getCause();
      } catch (IllegalAccessException e) {
         throw e.getCause();
      }
   }
}
