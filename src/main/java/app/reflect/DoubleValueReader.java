package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls getValue on the named class by reflection. The Method is looked up on the first call only,
 * then reused from a static field.
 */
public class DoubleValueReader {
   private static Class targetClass;
   private static Method targetMethod;
   
   public static double readDouble(Object target) {
      try {
         Class cachedClass = targetClass;
         Method method = targetMethod;
         
         // This runs on the first call only. A missing class surfaces as NoClassDefFoundError
         // instead of a checked exception.
         if (method == null) {
            try {
               Class ownerClass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.DoublePrecisionFloat");
               Class[] paramTypes = new Class[0];
               Class<Double> returnType = Double.TYPE;
               targetClass = ownerClass;
               method = ReflectUtil.findMethod(ownerClass, "getValue", paramTypes, returnType);
               method.setAccessible(true);
               targetMethod = method;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }
         
         try {
            // The boxed Double from invoke is unboxed on return. Exceptions thrown by getValue
            // reach the caller unwrapped.
            return (Double) method.invoke(target);
         } catch (InvocationTargetException e) {
            throw e.getCause();
         } catch (IllegalAccessException e) {
            throw e.getCause();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   // Lets a checked exception pass through without being declared.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
