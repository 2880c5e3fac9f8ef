/*
 * Calls the no-argument method formHeaderChildItemsList on a supplied HistoryUtility object by
 * reflection and returns the List it builds. The Method is resolved on the first call and cached
 * with its class in static fields. Exceptions from the target are unwrapped before they reach the
 * caller.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class HistoryHeaderItemsBridge {
   private static Class targetClass;
   private static Method targetMethod;

   public static List formHeaderChildItems(Object historyUtility) {
      try {
         return (List)(new HistoryHeaderItemsBridge()).invokeTarget(historyUtility);
      } catch (Throwable undeclared) {
         // Any failure, checked or not, is re-raised as it is rather than wrapped.
         throw rethrow(undeclared);
      }
   }

   private <T> T invokeTarget(Object historyUtility) throws Throwable {
      Class clazz = targetClass;
      Method method = targetMethod;
      if(null == method) {
         try {
            // An empty parameter array selects the no-argument overload.
            Class[] parameterTypes = new Class[0];
            Class returnType = FunctionDelegateComparator.classForName("java.util.List");
            clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.adapter.history.HistoryUtility");
            targetClass = clazz;
            method = ReflectUtil.findMethod(clazz, "formHeaderChildItemsList", parameterTypes, returnType);
            method.setAccessible(true);
            targetMethod = method;
         } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
         }
      }

      T result;
      try {
         Object[] args = new Object[0];
         // For an instance method the receiver must be non-null, or Method.invoke throws
         // NullPointerException.
         result = (T) method.invoke(historyUtility, args);
      } catch (InvocationTargetException e) {
         throw e.getCause();
      } catch (IllegalAccessException e) {
         throw e.getCause();
      }

      return result;
   }

   // Throws the given throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The erased cast lets the original throwable out unchanged.
      throw (T) thrown;
   }
}
