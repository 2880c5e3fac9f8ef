package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls onFailure(blBel8, Throwable) on a zW6fq0 receiver. token goes first and ex second,
 * matching the looked-up parameter order.
 */
public class FailureBridge {
   private static Class targetClass;
   private static Method targetMethod;

   public static void invokeOnFailure(Object recv, Object token, Object ex) {
      try {
         Class declaringClass = targetClass;
         Method resolved = targetMethod;
         if(resolved == null) {
            try {
               Class tokenClass = FunctionDelegateComparator.classForName("lth2S9.ni7HP6.hpZdl3.gJ3Hp8.dagOt2.blBel8");
               Class throwableClass = FunctionDelegateComparator.classForName("java.lang.Throwable");
               // This order must match the argument array built for invoke below.
               Class[] parameterTypes = new Class[]{tokenClass, throwableClass};
               Class returnType = Void.TYPE;
               targetClass = declaringClass = FunctionDelegateComparator.classForName("lth2S9.ni7HP6.hpZdl3.gJ3Hp8.dagOt2.gdNQf4.zW6fq0");
               resolved = ReflectUtil.findMethod(declaringClass, "onFailure", parameterTypes, returnType);
               resolved.setAccessible(true);
               targetMethod = resolved;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            resolved.invoke(recv, new Object[]{token, ex});
         } catch (InvocationTargetException e) {
            // Unwrapped so an exception thrown by onFailure reaches the caller as is.
            throw e.getCause();
         } catch (IllegalAccessException e) {
            throw e.getCause();
         }
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   // Throws the given throwable unchecked, so callers need not declare it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
