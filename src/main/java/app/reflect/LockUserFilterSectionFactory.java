/*
 * Creates a LockUserFilterSection through its declared no-argument constructor, reached by
 * reflection. The Constructor is resolved and made accessible on the first call and cached in a
 * static field. A constructor that throws has its exception unwrapped before it reaches the
 * caller.
 */
package app.reflect;

import com.telmetia.leopard.model.history.LockUserFilterSection;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class LockUserFilterSectionFactory {
   private static Constructor targetConstructor;
   private static Class targetClass;

   public static LockUserFilterSection newLockUserFilterSection() {
      try {
         return (LockUserFilterSection)(new LockUserFilterSectionFactory()).construct();
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   private <T> T construct() throws Throwable {
      Constructor constructor = targetConstructor;
      if(constructor == null) {
         try {
            Class clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.history.LockUserFilterSection");
            targetClass = clazz;
            // An empty type array selects the no-argument constructor; if none is declared,
            // NoSuchMethodException propagates through rethrow.
            constructor = clazz.getDeclaredConstructor(new Class[0]);
            constructor.setAccessible(true);
            targetConstructor = constructor;
         } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
         }
      }

      T instance;
      try {
         // Each call returns a fresh instance; only the Constructor is shared.
         instance = (T) constructor.newInstance(new Object[0]);
      } catch (InvocationTargetException e) {
         throw e.getCause();
      } catch (IllegalAccessException e) {
         throw e.getCause();
      }

      return instance;
   }

   // Throws the given throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The erased cast means the throwable leaves exactly as caught.
      throw (T) thrown;
   }
}
