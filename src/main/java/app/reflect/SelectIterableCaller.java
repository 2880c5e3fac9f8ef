/*
 * Passes a collection of items to the select(Iterable) method of SelectExtension on a target by
 * reflection. The first call finds the Method and caches it. Errors reach the caller through
 * throws Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SelectIterableCaller {
   private static Class<?> cachedClass;
   private static Method cachedMethod;

   public static  void select(Object target, Object items) throws Throwable {
      Class<?> owner = cachedClass;
      Method method = cachedMethod;
      if (method == null) {
         try {
            // Iterable is the parameter type, so items must be an Iterable or null; any other
            // object makes invoke throw IllegalArgumentException.
            Class<?>[] paramTypes = new Class[]{FunctionDelegateComparator.classForName("java.lang.Iterable")};
            Class<Void> returnType = void.class;
            method = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.select.SelectExtension"), "select", paramTypes, returnType);
            method.setAccessible(true);
            cachedMethod = method;
         } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
         }
      }

      try {
         method.invoke(target, items);
      } catch (InvocationTargetException e) {
         // Surfaces the exception that select itself threw.
         throw e.getCause();
      } catch (IllegalAccessException e) {
         throw e.getCause();
      }
   }
}
