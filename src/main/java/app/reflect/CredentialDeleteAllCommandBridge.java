/*
 * Returns the CBOR bytes from CredentialCborCommandFactory.cborForDeleteAllCredential, a
 * no-argument method invoked reflectively. The factory class and Method are resolved once, cached
 * in static fields and reused. A failed lookup leaves the cache empty, so the next call tries
 * again.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class CredentialDeleteAllCommandBridge {

   // Calls CredentialCborCommandFactory.cborForDeleteAllCredential() through reflection.

   private static Method targetMethod;
   private static Class targetClass;

   public static byte[] cborForDeleteAllCredential() {
      try {
         Class cls = targetClass;
         Method method = targetMethod;
         if(method == null) {
            try {
               Class[] paramTypes = new Class[0];
               // "[B" is the JVM name of the byte-array class, which is the return type the lookup
               // expects.
               Class returnType = FunctionDelegateComparator.classForName("[B");
               targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.cbor_commands.CredentialCborCommandFactory");
               method = ReflectUtil.findMethod(targetClass, "cborForDeleteAllCredential", paramTypes, returnType);
               method.setAccessible(true);
               targetMethod = method;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            Object[] args = new Object[0];
            // The Class object is the receiver, which is ignored for a static method, and the
            // argument array is empty.
            return (byte[])method.invoke(targetClass, args);
         } catch (InvocationTargetException e) {
            throw e.getCause();
         } catch (IllegalAccessException e) {
            throw e.getCause();
         }
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   /**
    * The unchecked cast to T hides any checked throwable from the compiler. The RuntimeException
    * return type exists only so callers can write throw sneakyThrow(t) and end the path.
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
