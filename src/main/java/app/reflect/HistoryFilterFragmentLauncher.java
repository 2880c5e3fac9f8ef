/*
 * Calls withHistoryFilter(List, Map) on a supplied receiver through reflection and returns the
 * HistoryFilterFragment it yields. The Method is looked up on HistoryFilterFragment on the first
 * call and cached with its class in static fields. The receiver comes from the caller, so for an
 * instance method it must be a HistoryFilterFragment.
 */
package app.reflect;

import com.telmetia.leopard.ui.fragments.lock_settings.HistoryFilterFragment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class HistoryFilterFragmentLauncher {
   private static Class targetClass;
   private static Method targetMethod;

   public static HistoryFilterFragment createHistoryFilterFragment(Object receiver, Object list, Object map) throws NoSuchMethodException {
      try {
         return (HistoryFilterFragment)(new HistoryFilterFragmentLauncher()).invokeTarget(receiver, list, map);
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   private <T> T invokeTarget(Object receiver, Object list, Object map) throws Throwable {
      Class clazz = targetClass;
      Method method = targetMethod;
      if(null == method) {
         try {
            Class listType = FunctionDelegateComparator.classForName("java.util.List");
            Class mapType = FunctionDelegateComparator.classForName("java.util.Map");
            Class[] parameterTypes = new Class[]{listType, mapType};
            Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.lock_settings.HistoryFilterFragment");
            // The class searched is also the return type passed to findMethod.
            clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.lock_settings.HistoryFilterFragment");
            targetClass = clazz;
            method = ReflectUtil.findMethod(clazz, "withHistoryFilter", parameterTypes, returnType);
            method.setAccessible(true);
            targetMethod = method;
         } catch (ClassNotFoundException e) {
            // A missing class surfaces as NoClassDefFoundError carrying the lookup's message.
            throw new NoClassDefFoundError(e.getMessage());
         }
      }

      T result;
      try {
         // list and map go in as two separate varargs values, matching the two declared parameter
         // types in order.
         result = (T) method.invoke(receiver, list, map);
      } catch (InvocationTargetException e) {
         throw e.getCause();
      } catch (IllegalAccessException e) {
         throw e.getCause();
      }

      return result;
   }

   // Throws the given throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // Erasure makes the cast unchecked, so checked throwables escape undeclared.
      throw (T) thrown;
   }
}
