package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls write(int) on the named writer class by reflection. The Method is resolved on the first
 * call, then reused.
 */
public class HalfPrecisionFloatEncoderIntWriter {
   private static Class targetClass;
   private static Method targetMethod;
   
   public static void writeInt(Object writer, int value) {
      try {
         Class cachedClass = targetClass;
         Method method = targetMethod;
         
         if (method == null) {
            try {
               // Integer.TYPE selects the primitive int parameter, not write(Integer).
               Class[] paramTypes = new Class[]{Integer.TYPE};
               Class<Void> returnType = Void.TYPE;
               targetClass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.encoder.HalfPrecisionFloatEncoder");
               method = ReflectUtil.findMethod(targetClass, "write", paramTypes, returnType);
               method.setAccessible(true);
               targetMethod = method;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }
         
         try {
            // value is boxed for invoke and unboxed back to int for write. Exceptions from write
            // propagate unwrapped.
            method.invoke(writer, value);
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
