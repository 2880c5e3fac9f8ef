/*
 * Asks a target for isSelectable() through reflection. The first call finds the Method on
 * SelectExtension and caches it in static fields, and errors surface through throws Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SelectableChecker {
   private static Class<?> cachedClass;
   private static Method cachedMethod;

   public static  boolean isSelectable(Object target) throws Throwable {
      Class<?> owner = cachedClass;
      Method method = cachedMethod;
      if (method == null) {
         try {
            Class<?>[] paramTypes = new Class[0];
            Class<Boolean> returnType = boolean.class;
            method = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.select.SelectExtension"), "isSelectable", paramTypes, returnType);
            method.setAccessible(true);
            cachedMethod = method;
         } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
         }
      }

      try {
         // For a boolean method, invoke hands back a Boolean, which is cast and then unboxed into
         // the result.
         return (Boolean)method.invoke(target);
      } catch (InvocationTargetException e) {
         // Passes on the exception that isSelectable itself threw.
         throw e.getCause();
      } catch (IllegalAccessException e) {
         throw e.getCause();
      }
   }
}
