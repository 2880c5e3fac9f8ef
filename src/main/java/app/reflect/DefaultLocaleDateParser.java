/*
 * Parses a date by calling DateUtility.getDateDefaultLocal(String, String) through reflection with
 * the two supplied values and returns the Date it produces. The class and Method are resolved on
 * the first call and cached statically; later calls only invoke. Exceptions raised by the target
 * reach the caller unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DefaultLocaleDateParser {
   private static Class targetClass;
   private static Method targetMethod;

   public static Date parseDefaultLocaleDate(Object dateText, Object dateFormat) throws NoSuchMethodException {
      try {
         return (Date)(new DefaultLocaleDateParser()).invokeTarget(dateText, dateFormat);
      } catch (Throwable undeclared) {
         // rethrow raises the caught throwable itself; the throw here only ends the path for the
         // compiler.
         throw rethrow(undeclared);
      }
   }

   private <T> T invokeTarget(Object dateText, Object dateFormat) throws Throwable {
      Class clazz = targetClass;
      Method method = targetMethod;
      if(null == method) {
         try {
            // Both parameters are String; the values are handed over in the order dateText,
            // dateFormat, and Method.invoke rejects non-String values with
            // IllegalArgumentException.
            Class firstType = FunctionDelegateComparator.classForName("java.lang.String");
            Class secondType = FunctionDelegateComparator.classForName("java.lang.String");
            Class[] parameterTypes = new Class[]{firstType, secondType};
            Class returnType = FunctionDelegateComparator.classForName("java.util.Date");
            clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.date_time.DateUtility");
            targetClass = clazz;
            method = ReflectUtil.findMethod(clazz, "getDateDefaultLocal", parameterTypes, returnType);
            method.setAccessible(true);
            targetMethod = method;
         } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
         }
      }

      T result;
      try {
         Object[] args = new Object[]{dateText, dateFormat};
         // The Class is passed as receiver; Method.invoke disregards it for a static method.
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
      throw (T) thrown;
   }
}
