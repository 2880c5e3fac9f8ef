package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls encodeTypeAndLength(type, BigInteger) on its own encoder class. The first call resolves
 * and caches the Method.
 */
public class BigTypeLengthEncoder {
   private static Class targetClass;
   private static Method targetMethod;
   
   public static void encodeBigTypeLength(Object encoder, Object type, Object length) {
      try {
         Class cachedClass = targetClass;
         Method method = targetMethod;
         
         if (method == null) {
            try {
               // Both parameter classes must load, or the call fails with NoClassDefFoundError.
               Class[] paramTypes = new Class[]{FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.bFN3p6.biezP3"), FunctionDelegateComparator.classForName("java.math.BigInteger")};
               Class<Void> returnType = Void.TYPE;
               targetClass = FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.yChC51.g3bIy6");
               method = ReflectUtil.findMethod(targetClass, "encodeTypeAndLength", paramTypes, returnType);
               method.setAccessible(true);
               targetMethod = method;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }
         
         try {
            // length must be a BigInteger at run time, because invoke checks each argument against
            // the parameter types and rejects a mismatch.
            method.invoke(encoder, type, length);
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
