/*
 * Creates a VirtualKeyFilterSection with its declared no-argument constructor, called by
 * reflection. On the first call the class is loaded and the Constructor made accessible and cached
 * statically; later calls just instantiate. Exceptions thrown by the constructor reach the caller
 * as themselves.
 */
package app.reflect;

import com.telmetia.leopard.model.history.VirtualKeyFilterSection;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class VirtualKeyFilterSectionFactory {
   private static Constructor targetConstructor;
   private static Class targetClass;

   public static VirtualKeyFilterSection newVirtualKeyFilterSection() {
      try {
         return (VirtualKeyFilterSection)(new VirtualKeyFilterSectionFactory()).construct();
      } catch (Throwable undeclared) {
         // The throw is for the compiler only; rethrow never returns normally.
         throw rethrow(undeclared);
      }
   }

   private <T> T construct() throws Throwable {
      Constructor constructor = targetConstructor;
      if(constructor == null) {
         try {
            Class clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.history.VirtualKeyFilterSection");
            targetClass = clazz;
            // Fails with NoSuchMethodException, passed on by rethrow, if no no-argument
            // constructor is declared.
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
         throw e.getCause();
      } catch (IllegalAccessException e) {
         throw e.getCause();
      }

      return instance;
   }

   // Throws the given throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // Unchecked after erasure, so the throwable is rethrown without wrapping.
      throw (T) thrown;
   }
}
