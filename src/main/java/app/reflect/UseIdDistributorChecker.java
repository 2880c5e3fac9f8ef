/*
 * Reads the boolean result of isUseIdDistributor() from a target through reflection.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class UseIdDistributorChecker {
   private static Class<?> cachedClass;
   /**
    * Stays null until a lookup succeeds, so a failed lookup is retried on the next call.
    */
   private static Method cachedMethod;

   /**
    * Calls isUseIdDistributor() on target; the method is found once on ModelAdapter and cached, and
    * failures propagate as the declared Throwable.
    */
   public static  boolean isUseIdDistributor(Object target) throws Throwable {
      Class<?> owner = cachedClass;
      Method method = cachedMethod;
      if (method == null) {
         try {
            Class<?>[] paramTypes = new Class[0];
            Class<Boolean> returnType = boolean.class;
            // target must be a ModelAdapter; a null target or one of another type makes invoke
            // throw instead of calling the method.
            method = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.adapters.ModelAdapter"), "isUseIdDistributor", paramTypes, returnType);
            method.setAccessible(true);
            cachedMethod = method;
         } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
         }
      }

      try {
         // invoke returns a Boolean for the primitive result, which is cast and then unboxed.
         return (Boolean)method.invoke(target);
      } catch (InvocationTargetException e) {
         throw e.getCause();
      } catch (IllegalAccessException e) {
         throw e.getCause();
      }
   }
}
