package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Forwards to encode on the named encoder class, with value as its single argument. The lookup
 * runs once and is cached.
 */
public class ValueEncoder {
   private static Class targetClass;
   private static Method targetMethod;
   
   public static void encodeValue(Object encoder, Object value) {
      try {
         Class cachedClass = targetClass;
         Method method = targetMethod;
         
         if (method == null) {
            try {
               // The parameter class must load as well. If either class is missing, the call fails
               // with NoClassDefFoundError.
               Class[] paramTypes = new Class[]{FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.bFN3p6.yyL197")};
               Class<Void> returnType = Void.TYPE;
               targetClass = FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.yChC51.ywnnT1");
               method = ReflectUtil.findMethod(targetClass, "encode", paramTypes, returnType);
               method.setAccessible(true);
               targetMethod = method;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }
         
         try {
            // An exception thrown inside encode is unwrapped, so callers see it as encode threw
            // it.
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
