package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Reads a BigInteger through getValue on the named class. The Method is looked up once and cached.
 */
public class BigIntegerReader {
   private static Class targetClass;
   private static Method targetMethod;
   
   public static BigInteger readBigInteger(Object target) {
      try {
         Class cachedClass = targetClass;
         Method method = targetMethod;
         
         if (method == null) {
            try {
               Class[] paramTypes = new Class[0];
               // BigInteger is loaded by name like the owner class, so the lookup also matches on
               // return type.
               Class returnType = FunctionDelegateComparator.classForName("java.math.BigInteger");
               targetClass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.NegativeInteger");
               method = ReflectUtil.findMethod(targetClass, "getValue", paramTypes, returnType);
               method.setAccessible(true);
               targetMethod = method;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }
         
         try {
            // A null from getValue is returned as null. Its exceptions pass through unwrapped.
            return (BigInteger) method.invoke(target);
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

    public static BigInteger readValue(Object target) {
        return readBigInteger(target);
    }
}
