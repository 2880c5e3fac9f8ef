package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls write(int) on a different writer class than HalfPrecisionFloatEncoderIntWriter does. The lookup runs on the first
 * call only.
 */
public class SingleByteWriter {
   private static Class targetClass;
   private static Method targetMethod;
   
   public static void writeSingleByte(Object writer, int value) {
      try {
         Class cachedClass = targetClass;
         Method method = targetMethod;
         
         if (method == null) {
            try {
               // Integer.TYPE selects the primitive int parameter.
               Class[] paramTypes = new Class[]{Integer.TYPE};
               Class<Void> returnType = Void.TYPE;
               targetClass = FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.yChC51.ibKpR8");
               method = ReflectUtil.findMethod(targetClass, "write", paramTypes, returnType);
               method.setAccessible(true);
               targetMethod = method;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }
         
         try {
            // value is boxed for invoke. Exceptions from write reach the caller unwrapped and
            // undeclared.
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
