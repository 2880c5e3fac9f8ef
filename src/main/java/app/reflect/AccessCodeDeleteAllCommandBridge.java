/*
 * Returns the byte array built by AccessCodeCborCommandFactory.cborForDeleteAllAccessCode, a
 * no-argument method reached through reflection. The first call resolves the factory class and the
 * method, makes the method accessible and caches both in static fields. Later calls reuse the
 * cached Method. The two aliases at the end call the same path, so all three return the same
 * result.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AccessCodeDeleteAllCommandBridge {

   // Calls AccessCodeCborCommandFactory.cborForDeleteAllAccessCode() through reflection.

   private static Method targetMethod;
   private static Class targetClass;

   public static byte[] cborForDeleteAllAccessCode() {
      try {
         Class cls = targetClass;
         Method method = targetMethod;
         // A null cache means no lookup has succeeded yet. A failed lookup leaves it null, so the
         // next call retries the whole lookup.
         if(method == null) {
            try {
               Class[] paramTypes = new Class[0];
               Class returnType = FunctionDelegateComparator.classForName("[B");
               targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.cbor_commands.AccessCodeCborCommandFactory");
               method = ReflectUtil.findMethod(targetClass, "cborForDeleteAllAccessCode", paramTypes, returnType);
               method.setAccessible(true);
               targetMethod = method;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            Object[] args = new Object[0];
            // The Class object is passed as the receiver, which Method.invoke ignores when the
            // target method is static.
            return (byte[])method.invoke(targetClass, args);
         } catch (InvocationTargetException e) {
            throw e.getCause();
         } catch (IllegalAccessException e) {
            throw e.getCause();
         }
      } catch (Throwable t) {
         // Errors from the lookup or the invocation leave through sneakyThrow unchanged, so
         // checked exceptions reach the caller without a throws clause.
         throw sneakyThrow(t);
      }
   }

   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

    public static byte[] cborForDeleteAll() {
        return cborForDeleteAllAccessCode();
    }

    public static byte[] cborForDeleteAllAccessCodes() {
        return cborForDeleteAllAccessCode();
    }
}
