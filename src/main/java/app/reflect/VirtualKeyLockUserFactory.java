/*
 * Creates a VirtualKeyLockUser from a LockUser by invoking its declared one-argument constructor
 * through reflection. Both class names are resolved on the first call, and the accessible
 * Constructor is cached in a static field. The argument is typed Object, so a value that is not a
 * LockUser fails in newInstance with IllegalArgumentException.
 */
package app.reflect;

import com.telmetia.leopard.model.history.VirtualKeyLockUser;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class VirtualKeyLockUserFactory {
   private static Constructor targetConstructor;
   private static Class targetClass;

   public static VirtualKeyLockUser newVirtualKeyLockUser(Object lockUser) {
      try {
         return (VirtualKeyLockUser)(new VirtualKeyLockUserFactory()).construct(lockUser);
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   private <T> T construct(Object lockUser) throws Throwable {
      Constructor constructor = targetConstructor;
      if(constructor == null) {
         try {
            Class clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.history.VirtualKeyLockUser");
            // If either class is missing, the ClassNotFoundException becomes NoClassDefFoundError
            // and nothing is cached.
            Class lockUserType = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.invite.LockUser");
            targetClass = clazz;
            Class[] parameterTypes = new Class[]{lockUserType};
            constructor = clazz.getDeclaredConstructor(parameterTypes);
            constructor.setAccessible(true);
            targetConstructor = constructor;
         } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
         }
      }

      T instance;
      try {
         Object[] args = new Object[]{lockUser};
         instance = (T) constructor.newInstance(args);
      } catch (InvocationTargetException e) {
         // Unwraps the constructor's own exception for the caller.
         throw e.getCause();
      } catch (IllegalAccessException e) {
         throw e.getCause();
      }

      return instance;
   }

   // Throws the given throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The erased cast throws the original throwable as it is.
      throw (T) thrown;
   }
}
