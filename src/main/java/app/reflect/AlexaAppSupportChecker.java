/*
 * Asks AlexaAppUtil.doesAlexaAppSupportAppToApp, reached by reflection, whether app-to-app is
 * supported for the given Context, and returns a primitive boolean. The class and Method are
 * resolved on the first call and cached in static fields for reuse. Exceptions from the lookup or
 * the call reach the caller as themselves, not wrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AlexaAppSupportChecker {
   private static Class targetClass;
   private static Method targetMethod;

   public static boolean supportsAppToApp(Object context) {
      try {
         return ((Boolean)(new AlexaAppSupportChecker()).invokeTarget(context)).booleanValue();
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   private <T> T invokeTarget(Object context) throws Throwable {
      Class clazz = targetClass;
      Method method = targetMethod;
      // Only targetMethod is tested, so a lookup that fails after targetClass is set is simply
      // repeated on the next call.
      if(null == method) {
         try {
            Class contextType = FunctionDelegateComparator.classForName("android.content.Context");
            Class[] parameterTypes = new Class[]{contextType};
            Class returnType = Boolean.TYPE;
            clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.AlexaAppUtil");
            targetClass = clazz;
            method = ReflectUtil.findMethod(clazz, "doesAlexaAppSupportAppToApp", parameterTypes, returnType);
            method.setAccessible(true);
            targetMethod = method;
         } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
         }
      }

      T result;
      try {
         Object[] args = new Object[]{context};
         // The Class is passed as receiver, which Method.invoke ignores when the target method is
         // static.
         result = (T) method.invoke(clazz, args);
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
