/*
 * Decrypts through EAX.decryptAESEAX, called reflectively with two byte arrays, and returns the
 * resulting byte array. The Method is looked up on the first call, cached in static fields and
 * reused. decrypt is an alias that forwards both arrays unchanged.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class EaxDecryptBridge {

   // Calls EAX.decryptAESEAX(byte[], byte[]) through reflection; the method is looked up once and cached.

   private static Method targetMethod;
   private static Class targetClass;

   public static byte[] decryptEax(byte[] first, byte[] second) {
      try {
         Class cls = targetClass;
         Method method = targetMethod;
         if(method == null) {
            try {
               // The lookup key is two byte-array parameters in order, and the arguments below
               // keep that order.
               Class[] paramTypes = new Class[]{FunctionDelegateComparator.classForName("[B"), FunctionDelegateComparator.classForName("[B")};
               Class returnType = FunctionDelegateComparator.classForName("[B");
               targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.crypto.EAX");
               method = ReflectUtil.findMethod(targetClass, "decryptAESEAX", paramTypes, returnType);
               method.setAccessible(true);
               targetMethod = method;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            Object[] args = new Object[]{first, second};
            // first and second are passed in that order, so swapping them at a call site hands
            // each array to the other parameter of decryptAESEAX.
            return (byte[])method.invoke(targetClass, args);
         } catch (InvocationTargetException e) {
            // Whatever decryptAESEAX throws reaches the caller as itself, not wrapped in
            // InvocationTargetException.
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

    public static byte[] decrypt(byte[] first, byte[] second) {
        return decryptEax(first, second);
    }
}
