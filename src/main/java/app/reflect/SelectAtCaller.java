/*
 * Invokes the select(int, boolean, boolean) method of SelectExtension on a target by reflection;
 * the Method is found once and kept in static fields. The public select declares no exceptions, so
 * every failure is pushed out unchanged through rethrow$.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SelectAtCaller {
   private static Class<?> cachedClass;
   private static Method cachedMethod;

   public static  void select(Object target, int index, boolean flag, boolean otherFlag) {
      try {
         Class<?> owner = cachedClass;
         Method method = cachedMethod;
         if (method == null) {
            try {
               // These three types choose the select overload. The int and both booleans are boxed
               // at the call and unboxed again by invoke.
               Class<?>[] paramTypes = new Class[]{Integer.TYPE, Boolean.TYPE, Boolean.TYPE};
               Class<Void> returnType = void.class;
               method = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.select.SelectExtension"), "select", paramTypes, returnType);
               method.setAccessible(true);
               cachedMethod = method;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            method.invoke(target, index, flag, otherFlag);
         } catch (InvocationTargetException e) {
            // Lets the exception from select itself reach the caller.
            throw e.getCause();
         } catch (IllegalAccessException e) {
            throw e.getCause();
         }
      } catch (Throwable undeclared) {
         throw rethrow$(undeclared);
      }
   }

   // Rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
      // This works because the cast to T is erased at run time.
      throw (T) thrown;
   }
}
