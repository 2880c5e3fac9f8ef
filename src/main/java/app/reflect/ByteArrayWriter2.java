package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls write(byte[]) on the named encoder class. It is resolved on the first call and then
 * reused.
 */
public class ByteArrayWriter2 {
   private static Class targetClass;
   private static Method targetMethod;
   
   public static void writeBytes(Object encoder, byte[] bytes) {
      try {
         Class cachedClass = targetClass;
         Method method = targetMethod;
         
         if (method == null) {
            try {
               // "[B" is the JVM name for byte[], so this selects the byte-array parameter.
               Class[] paramTypes = new Class[]{FunctionDelegateComparator.classForName("[B")};
               Class<Void> returnType = Void.TYPE;
               targetClass = FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.yChC51.bc7E94");
               method = ReflectUtil.findMethod(targetClass, "write", paramTypes, returnType);
               method.setAccessible(true);
               targetMethod = method;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }
         
         try {
            // Passing an explicit Object[] makes bytes the single argument of write.
            Object[] args = new Object[]{bytes};
            method.invoke(encoder, args);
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
