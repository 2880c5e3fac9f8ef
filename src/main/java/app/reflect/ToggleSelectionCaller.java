/*
 * Calls toggleSelection(int) on a target by reflection, caching the Method found on
 * SelectExtension after the first call. Errors propagate through throws Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ToggleSelectionCaller {
   private static Class<?> cachedClass;
   private static Method cachedMethod;

   public static  void toggleSelection(Object target, int index) throws Throwable {
      Class<?> owner = cachedClass;
      Method method = cachedMethod;
      if (method == null) {
         try {
            // Integer.TYPE selects the primitive int parameter; index is boxed at the call and
            // unboxed by invoke.
            Class<?>[] paramTypes = new Class[]{Integer.TYPE};
            Class<Void> returnType = void.class;
            method = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.select.SelectExtension"), "toggleSelection", paramTypes, returnType);
            method.setAccessible(true);
            cachedMethod = method;
         } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
         }
      }

      try {
         method.invoke(target, index);
      } catch (InvocationTargetException e) {
         // Rethrows what toggleSelection itself threw, instead of the reflective wrapper.
         throw e.getCause();
      } catch (IllegalAccessException e) {
         throw e.getCause();
      }
   }
}
