/*
 * Asks a client helper whether it can go back by invoking its no-argument boolean canGoBack method
 * through reflection. The Method is looked up and opened on the first successful call and cached
 * in a static field. Failures of any type, not only the declared NoSuchMethodException, leave
 * through sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class InstallInstructionsBackChecker {
   private static Class targetClass;
   private static Method cachedMethod;

   public static boolean canGoBack(Object clientHelper) throws NoSuchMethodException {
      try {
         Class cachedClass = targetClass;
         Method checkMethod = cachedMethod;
         if (checkMethod == null) {
            try {
               // An empty array, so only a zero-parameter canGoBack can match.
               Class[] paramTypes = new Class[0];
               Class returnType = Boolean.TYPE;
               Class helperType = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.helper.InstallInstructionsFragmentClientHelper");
               targetClass = helperType;
               checkMethod = ReflectUtil.findMethod(helperType, "canGoBack", paramTypes, returnType);
               checkMethod.setAccessible(true);
               cachedMethod = checkMethod;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         Boolean canGoBack;
         try {
            // invoke boxes the primitive boolean result, which is why it is cast to Boolean here
            // and unboxed again on return.
            canGoBack = (Boolean)checkMethod.invoke(clientHelper);
         } catch (InvocationTargetException e) {
            // Passes on the exception thrown by canGoBack itself.
            throw e.getCause();
         } catch (IllegalAccessException e) {
            throw e.getCause();
         }

         return canGoBack;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast is erased, so the original throwable is thrown unchanged whatever its type.
      throw (T) thrown;
   }
}
