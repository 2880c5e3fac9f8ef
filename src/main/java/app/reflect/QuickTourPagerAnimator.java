/*
 * Plays the tour animation for one page by calling
 * QuickTourPagerAdapter.playTourAnimationForPage(int) on the given adapter via reflection. The
 * Method is resolved on the first call and cached in static fields. The call returns nothing, so
 * the null result of invokeTarget is discarded.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class QuickTourPagerAnimator {
   private static Class targetClass;
   private static Method targetMethod;

   public static void playTourAnimation(Object adapter, int page) {
      try {
         (new QuickTourPagerAnimator()).invokeTarget(adapter, Integer.valueOf(page));
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   private <T> T invokeTarget(Object adapter, Object page) throws Throwable {
      Class clazz = targetClass;
      Method method = targetMethod;
      if(null == method) {
         try {
            // Integer.TYPE matches the primitive int parameter; the boxed page is unboxed by
            // Method.invoke.
            Class pageType = Integer.TYPE;
            Class[] parameterTypes = new Class[]{pageType};
            // Void.TYPE asks for a void method, for which Method.invoke returns null.
            Class returnType = Void.TYPE;
            clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.adapter.QuickTourPagerAdapter");
            targetClass = clazz;
            method = ReflectUtil.findMethod(clazz, "playTourAnimationForPage", parameterTypes, returnType);
            method.setAccessible(true);
            targetMethod = method;
         } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
         }
      }

      T result;
      try {
         // For an instance method, adapter must be a QuickTourPagerAdapter, otherwise
         // Method.invoke throws IllegalArgumentException.
         result = (T) method.invoke(adapter, page);
      } catch (InvocationTargetException e) {
         throw e.getCause();
      } catch (IllegalAccessException e) {
         throw e.getCause();
      }

      return result;
   }

   // Throws the given throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
