/*
 * Creates a SecurityEventsFilterSection via its declared no-argument constructor, reached by
 * reflection. The Constructor is looked up and made accessible on the first call, then cached
 * statically so each later call only instantiates. Exceptions from the constructor are unwrapped
 * and rethrown unchanged.
 */
package app.reflect;

import com.telmetia.leopard.model.history.SecurityEventsFilterSection;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class SecurityEventsFilterSectionFactory {
   private static Constructor targetConstructor;
   private static Class targetClass;

   public static SecurityEventsFilterSection newSecurityEventsFilterSection() {
      try {
         return (SecurityEventsFilterSection)(new SecurityEventsFilterSectionFactory()).construct();
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   private <T> T construct() throws Throwable {
      Constructor constructor = targetConstructor;
      // A null cache means no lookup has finished; a lookup that threw leaves it null, so the next
      // call tries again.
      if(constructor == null) {
         try {
            Class clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.history.SecurityEventsFilterSection");
            targetClass = clazz;
            constructor = clazz.getDeclaredConstructor(new Class[0]);
            constructor.setAccessible(true);
            targetConstructor = constructor;
         } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
         }
      }

      T instance;
      try {
         instance = (T) constructor.newInstance(new Object[0]);
      } catch (InvocationTargetException e) {
         // Unwrapping lets callers catch the constructor's own exception type.
         throw e.getCause();
      } catch (IllegalAccessException e) {
         throw e.getCause();
      }

      return instance;
   }

   // Throws the given throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // Erasure turns this into an unchecked cast, so the original throwable propagates.
      throw (T) thrown;
   }
}
