package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls encodeTypeChunked on the named encoder class with one type argument. The lookup happens on
 * first use only.
 */
public class ChunkedTypeEncoder {
   private static Class targetClass;
   private static Method targetMethod;
   
   public static void encodeChunkedType(Object encoder, Object type) {
      try {
         Class cachedClass = targetClass;
         Method method = targetMethod;
         
         if (method == null) {
            try {
               // The parameter class loads before the owner class. A failure on either ends as
               // NoClassDefFoundError.
               Class[] paramTypes = new Class[]{FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.bFN3p6.biezP3")};
               Class<Void> returnType = Void.TYPE;
               targetClass = FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.yChC51.bc7E94");
               method = ReflectUtil.findMethod(targetClass, "encodeTypeChunked", paramTypes, returnType);
               method.setAccessible(true);
               targetMethod = method;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }
         
         try {
            // Exceptions from encodeTypeChunked are unwrapped and rethrown unchecked.
            method.invoke(encoder, type);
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
