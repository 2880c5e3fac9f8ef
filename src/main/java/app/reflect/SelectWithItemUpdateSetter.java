/*
 * Forwards withSelectWithItemUpdate(boolean) to a target by reflection. The first call resolves
 * the method on SelectExtension, and later calls reuse the cached Method.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.fastadapter.select.SelectExtension;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SelectWithItemUpdateSetter {
   private static Class<?> cachedClass;
   /**
    * Left null when findMethod or setAccessible throws, so the next call repeats the whole lookup.
    */
   private static Method cachedMethod;

   /**
    * Calls withSelectWithItemUpdate(boolean) on target and returns its SelectExtension result; failures
    * reach the caller as the declared Throwable.
    */
   public static  SelectExtension withSelectWithItemUpdate(Object target, boolean value) throws Throwable {
      Class<?> owner = cachedClass;
      Method method = cachedMethod;
      if (method == null) {
         try {
            Class<?>[] paramTypes = new Class[]{Boolean.TYPE};
            Class<?> returnType = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.select.SelectExtension");
            // cachedClass is assigned inside the findMethod argument, so it is set even if the
            // lookup then fails.
            method = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.select.SelectExtension"), "withSelectWithItemUpdate", paramTypes, returnType);
            method.setAccessible(true);
            cachedMethod = method;
         } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
         }
      }

      try {
         // target must be a SelectExtension, otherwise invoke throws IllegalArgumentException; a
         // null result is returned as it is.
         return (SelectExtension)method.invoke(target, value);
      } catch (InvocationTargetException e) {
         throw e.getCause();
      } catch (IllegalAccessException e) {
         throw e.getCause();
      }
   }
}
