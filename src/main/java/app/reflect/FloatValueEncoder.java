package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls encode on the named encoder class with one value of the class FloatReader reads. The
 * lookup runs once.
 */
public class FloatValueEncoder {
   private static Class targetClass;
   private static Method targetMethod;
   
   public static void encodeFloat(Object encoder, Object value) {
      try {
         Class cachedClass = targetClass;
         Method method = targetMethod;
         
         if (method == null) {
            try {
               // The parameter class loads first. A missing class ends as NoClassDefFoundError.
               Class[] paramTypes = new Class[]{FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.bFN3p6.zBsTl5")};
               Class<Void> returnType = Void.TYPE;
               targetClass = FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.yChC51.ibKpR8");
               method = ReflectUtil.findMethod(targetClass, "encode", paramTypes, returnType);
               method.setAccessible(true);
               targetMethod = method;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }
         
         try {
            // Exceptions from encode are unwrapped and rethrown without being declared.
            method.invoke(encoder, value);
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
