/*
 * Creates an UpdateNotification from a boolean by calling its declared (boolean) constructor
 * through reflection. The Constructor is resolved on the first call, made accessible and cached in
 * a static field. Errors from the lookup or from construction reach the caller unwrapped.
 */
package app.reflect;

import com.telmetia.leopard.model.notification.UpdateNotification;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class UpdateNotificationFactory {
   private static Constructor targetConstructor;
   private static Class targetClass;

   public static UpdateNotification newUpdateNotification(boolean flag) throws InstantiationException, NoSuchMethodException {
      try {
         // The boolean is boxed for the Object[] argument array and unboxed by newInstance to
         // match the primitive parameter.
         return (UpdateNotification)(new UpdateNotificationFactory()).construct(Boolean.valueOf(flag));
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   private <T> T construct(Object flag) throws Throwable {
      Constructor constructor = targetConstructor;
      if(constructor == null) {
         try {
            Class clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.notification.UpdateNotification");
            targetClass = clazz;
            // Boolean.TYPE rather than Boolean.class, to match a primitive boolean parameter.
            Class flagType = Boolean.TYPE;
            Class[] parameterTypes = new Class[]{flagType};
            constructor = clazz.getDeclaredConstructor(parameterTypes);
            constructor.setAccessible(true);
            targetConstructor = constructor;
         } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
         }
      }

      T instance;
      try {
         Object[] args = new Object[]{flag};
         // newInstance throws InstantiationException if the class is abstract; it propagates
         // unchanged through rethrow.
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
