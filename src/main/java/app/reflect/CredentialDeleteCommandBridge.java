/*
 * Builds the delete command for one credential by reflectively calling
 * CredentialCborCommandFactory.cborForDeleteCredential with the given object and returning its
 * byte array. The lookup happens on the first call and the Method is kept in static fields.
 * Exceptions from the factory reach the caller unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class CredentialDeleteCommandBridge {

   // Calls CredentialCborCommandFactory.cborForDeleteCredential(Credential) through reflection.

   private static Method targetMethod;
   private static Class targetClass;

   public static byte[] cborForDeleteCredential(Object credential) {
      try {
         Class cls = targetClass;
         Method method = targetMethod;
         if(method == null) {
            try {
               // Credential is resolved first, so a missing model class fails here, before the
               // factory class is loaded.
               Class[] paramTypes = new Class[]{FunctionDelegateComparator.classForName("com.telmetia.leopard.model.Credential")};
               Class returnType = FunctionDelegateComparator.classForName("[B");
               targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.cbor_commands.CredentialCborCommandFactory");
               method = ReflectUtil.findMethod(targetClass, "cborForDeleteCredential", paramTypes, returnType);
               // setAccessible lets the call proceed whatever the access level of the found
               // method.
               method.setAccessible(true);
               targetMethod = method;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            // The credential is passed as is. If it is not a Credential, invoke throws
            // IllegalArgumentException.
            Object[] args = new Object[]{credential};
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

   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
