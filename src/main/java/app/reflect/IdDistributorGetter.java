package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.fastadapter.IIdDistributor;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class IdDistributorGetter {
   private static Class<?> cachedClass;
   private static Method cachedMethod;

   /**
    * Returns what getIdDistributor() gives for target, null included; the method is found on
    * ModelAdapter once and cached.
    */
   public static  IIdDistributor getIdDistributor(Object target) throws Throwable {
      Class<?> owner = cachedClass;
      Method method = cachedMethod;
      if (method == null) {
         try {
            Class<?>[] paramTypes = new Class[0];
            Class<?> returnType = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.IIdDistributor");
            // cachedClass is written inside this call, so it holds ModelAdapter even when the method
            // lookup fails.
            method = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.adapters.ModelAdapter"), "getIdDistributor", paramTypes, returnType);
            method.setAccessible(true);
            cachedMethod = method;
         } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
         }
      }

      try {
         return (IIdDistributor)method.invoke(target);
      } catch (InvocationTargetException e) {
         throw e.getCause();
      } catch (IllegalAccessException e) {
         throw e.getCause();
      }
   }
}
