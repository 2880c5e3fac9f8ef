/*
 * Returns a List produced by DataDuplicationUtility.getDataCopy(List), called by reflection with
 * the supplied data. The first call resolves and caches the class and Method; later calls reuse
 * them. The data is passed on without a type check, so a non-List argument fails inside
 * Method.invoke with IllegalArgumentException.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DataDuplicator {
   private static Class targetClass;
   private static Method targetMethod;

   public static List copyDataList(Object data) {
      try {
         return (List)(new DataDuplicator()).invokeTarget(data);
      } catch (Throwable undeclared) {
         // Anything caught here, including checked exceptions from the lookup, is re-raised
         // unchanged by rethrow.
         throw rethrow(undeclared);
      }
   }

   private <T> T invokeTarget(Object data) throws Throwable {
      Class clazz = targetClass;
      Method method = targetMethod;
      if(null == method) {
         try {
            Class listType = FunctionDelegateComparator.classForName("java.util.List");
            Class[] parameterTypes = new Class[]{listType};
            Class returnType = FunctionDelegateComparator.classForName("java.util.List");
            clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.date_time.DataDuplicationUtility");
            targetClass = clazz;
            method = ReflectUtil.findMethod(clazz, "getDataCopy", parameterTypes, returnType);
            method.setAccessible(true);
            targetMethod = method;
         } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
         }
      }

      T result;
      try {
         Object[] args = new Object[]{data};
         // The Class is the receiver, which Method.invoke ignores when getDataCopy is static.
         result = (T) method.invoke(clazz, args);
      } catch (InvocationTargetException e) {
         throw e.getCause();
      } catch (IllegalAccessException e) {
         throw e.getCause();
      }

      return result;
   }

   // Throws the given throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast to T is erased, so the original throwable is thrown without wrapping.
      throw (T) thrown;
   }
}
