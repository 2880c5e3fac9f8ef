/*
 * Gets Logback's insert-exception SQL text by invoking SQLBuilder.buildInsertExceptionSQL through
 * reflection with a DBNameResolver argument. The Method is found by name, parameter type and
 * String return type on the first successful call, then cached. The builder class is cached as
 * well and passed as the receiver when invoking.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class InsertExceptionSqlBridge {
   /**
    * Set to the builder class before the method lookup; the invoke below reads it as its receiver.
    */
   private static Class targetClass;
   private static Method cachedMethod;

   public static String buildInsertExceptionSql(Object record) {
      try {
         Class cachedClass = targetClass;
         Method buildMethod = cachedMethod;
         if (buildMethod == null) {
            try {
               Class recordType = FunctionDelegateComparator.classForName("ch.qos.logback.classic.db.names.DBNameResolver");
               Class[] paramTypes = new Class[]{recordType};
               Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
               Class builderType = FunctionDelegateComparator.classForName("ch.qos.logback.classic.db.SQLBuilder");
               targetClass = builderType;
               buildMethod = ReflectUtil.findMethod(builderType, "buildInsertExceptionSQL", paramTypes, returnType);
               buildMethod.setAccessible(true);
               cachedMethod = buildMethod;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         String sql;
         try {
            // If the found method is static, invoke ignores the receiver, so the Class object only
            // fills that slot; the result is cast back to String.
            sql = (String)buildMethod.invoke(targetClass, record);
         } catch (InvocationTargetException e) {
            // Rethrows whatever the builder itself threw.
            throw e.getCause();
         } catch (IllegalAccessException e) {
            throw e.getCause();
         }

         return sql;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // T is inferred as RuntimeException and erased, so checked exceptions leave undeclared and
      // unwrapped.
      throw (T) thrown;
   }
}
