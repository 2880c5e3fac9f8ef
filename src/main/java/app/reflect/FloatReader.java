package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Reads a float through getValue on the named class. The Method is looked up once and cached.
 */
public class FloatReader {
   private static Class targetClass;
   private static Method targetMethod;
   
   public static float readFloat(Object target) {
      try {
         Class cachedClass = targetClass;
         Method method = targetMethod;
         
         if (method == null) {
            try {
               Class ownerClass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.SinglePrecisionFloat");
               Class[] paramTypes = new Class[0];
               // Float.TYPE requires getValue to return primitive float.
               Class<Float> returnType = Float.TYPE;
               targetClass = ownerClass;
               method = ReflectUtil.findMethod(ownerClass, "getValue", paramTypes, returnType);
               method.setAccessible(true);
               targetMethod = method;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }
         
         try {
            // invoke returns a boxed Float, which is unboxed here for the return.
            return (Float) method.invoke(target);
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
