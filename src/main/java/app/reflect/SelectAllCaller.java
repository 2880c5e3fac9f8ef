/*
 * Calls the select(boolean) method of SelectExtension on a target by reflection and caches the
 * found Method in static fields after the first call. Failures go to the caller through the throws
 * Throwable clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SelectAllCaller {
   private static Class<?> cachedClass;
   private static Method cachedMethod;

   public static  void select(Object target, boolean flag) throws Throwable {
      Class<?> owner = cachedClass;
      Method method = cachedMethod;
      if (method == null) {
         try {
            // The single boolean parameter picks this select out of the other select overloads
            // used by SelectAtCaller and SelectIterableCaller.
            Class<?>[] paramTypes = new Class[]{Boolean.TYPE};
            Class<Void> returnType = void.class;
            method = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.select.SelectExtension"), "select", paramTypes, returnType);
            method.setAccessible(true);
            cachedMethod = method;
         } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
         }
      }

      try {
         method.invoke(target, flag);
      } catch (InvocationTargetException e) {
         throw e.getCause();
      } catch (IllegalAccessException e) {
         throw e.getCause();
      }
   }
}
