/*
 * Builds the delete command for one access code by calling
 * AccessCodeCborCommandFactory.cborForDeleteAccessCode through reflection; the argument arrives as
 * a plain Object. The class and method are resolved on the first call and cached in static fields
 * for reuse.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AccessCodeDeleteCommandBridge {

   // Calls AccessCodeCborCommandFactory.cborForDeleteAccessCode(AccessCode) through reflection.

   private static Method targetMethod;
   private static Class targetClass;

   public static byte[] cborForDeleteAccessCode(Object accessCode) {
      try {
         Class cls = targetClass;
         Method method = targetMethod;
         if(method == null) {
            try {
               // The lookup is keyed by a single AccessCode parameter and a byte-array return
               // type.
               Class[] paramTypes = new Class[]{FunctionDelegateComparator.classForName("com.telmetia.leopard.model.accesscode.AccessCode")};
               Class returnType = FunctionDelegateComparator.classForName("[B");
               targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.cbor_commands.AccessCodeCborCommandFactory");
               method = ReflectUtil.findMethod(targetClass, "cborForDeleteAccessCode", paramTypes, returnType);
               method.setAccessible(true);
               targetMethod = method;
            } catch (ClassNotFoundException e) {
               // A missing class becomes NoClassDefFoundError, an unchecked Error, so the caller
               // sees the same failure as a normal link error.
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            Object[] args = new Object[]{accessCode};
            // If accessCode is not an AccessCode, invoke throws IllegalArgumentException before
            // the factory method runs.
            return (byte[])method.invoke(targetClass, args);
         } catch (InvocationTargetException e) {
            // Rethrowing the cause drops the reflection wrapper, so callers catch the factory's
            // own exception.
            throw e.getCause();
         } catch (IllegalAccessException e) {
            throw e.getCause();
         }
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
