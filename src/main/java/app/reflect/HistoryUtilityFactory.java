/*
 * Builds a HistoryUtility by calling its declared (Map, int) constructor through reflection. The
 * Constructor is fetched on the first call, made accessible, and cached in a static field so later
 * calls only instantiate. Failures reach the caller as the original exceptions.
 */
package app.reflect;

import com.telmetia.leopard.ui.adapter.history.HistoryUtility;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class HistoryUtilityFactory {
   private static Constructor targetConstructor;
   private static Class targetClass;

   public static HistoryUtility newHistoryUtility(Object map, int intValue) {
      try {
         // The int is boxed here and unboxed again by Constructor.newInstance to fit the primitive
         // int parameter.
         return (HistoryUtility)(new HistoryUtilityFactory()).construct(map, Integer.valueOf(intValue));
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   private <T> T construct(Object map, Object intValue) throws Throwable {
      Constructor constructor = targetConstructor;
      if(constructor == null) {
         try {
            Class clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.adapter.history.HistoryUtility");
            targetClass = clazz;
            Class mapType = FunctionDelegateComparator.classForName("java.util.Map");
            // Integer.TYPE, not Integer.class, is needed to match a constructor taking a primitive
            // int.
            Class intType = Integer.TYPE;
            Class[] parameterTypes = new Class[]{mapType, intType};
            // getDeclaredConstructor can throw NoSuchMethodException, which is not caught here and
            // leaves through rethrow unchanged.
            constructor = clazz.getDeclaredConstructor(parameterTypes);
            constructor.setAccessible(true);
            targetConstructor = constructor;
         } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
         }
      }

      T instance;
      try {
         Object[] args = new Object[]{map, intValue};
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
