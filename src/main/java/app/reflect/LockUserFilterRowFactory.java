/*
 * Creates a LockUserFilterRow from an AccessCode by invoking its declared one-argument constructor
 * through reflection. Both classes are looked up on the first call, and the accessible Constructor
 * is cached statically so later calls skip the lookup. The argument is typed Object, so a value
 * that is not an AccessCode is rejected by newInstance with IllegalArgumentException.
 */
package app.reflect;

import com.telmetia.leopard.model.history.LockUserFilterRow;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class LockUserFilterRowFactory {
   private static Constructor targetConstructor;
   private static Class targetClass;

   public static LockUserFilterRow newLockUserFilterRow(Object accessCode) {
      try {
         return (LockUserFilterRow)(new LockUserFilterRowFactory()).construct(accessCode);
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   private <T> T construct(Object accessCode) throws Throwable {
      Constructor constructor = targetConstructor;
      // Only the cached Constructor decides whether to resolve again, so a failed lookup is
      // retried on the next call.
      if(constructor == null) {
         try {
            Class clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.history.LockUserFilterRow");
            Class accessCodeType = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.accesscode.AccessCode");
            targetClass = clazz;
            Class[] parameterTypes = new Class[]{accessCodeType};
            constructor = clazz.getDeclaredConstructor(parameterTypes);
            // setAccessible lets a non-public constructor be called.
            constructor.setAccessible(true);
            targetConstructor = constructor;
         } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
         }
      }

      T instance;
      try {
         Object[] args = new Object[]{accessCode};
         instance = (T) constructor.newInstance(args);
      } catch (InvocationTargetException e) {
         throw e.getCause();
      } catch (IllegalAccessException e) {
         throw e.getCause();
      }

      return instance;
   }

   // Throws the given throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
