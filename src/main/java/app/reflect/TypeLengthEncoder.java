package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls encodeTypeAndLength(type, long) on the named encoder class. The Method is cached in a
 * static field after the first call.
 */
public class TypeLengthEncoder {
   private static Class targetClass;
   private static Method targetMethod;
   
   public static void encodeTypeLength(Object encoder, Object type, long length) {
      try {
         Class cachedClass = targetClass;
         Method method = targetMethod;
         
         if (method == null) {
            try {
               // Long.TYPE picks the primitive long parameter. BigTypeLengthEncoder covers the
               // BigInteger variant on another class.
               Class[] paramTypes = new Class[]{FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.bFN3p6.biezP3"), Long.TYPE};
               Class<Void> returnType = Void.TYPE;
               targetClass = FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.yChC51.bc7E94");
               method = ReflectUtil.findMethod(targetClass, "encodeTypeAndLength", paramTypes, returnType);
               method.setAccessible(true);
               targetMethod = method;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }
         
         try {
            // length is boxed for invoke and unboxed to long for the target method.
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
