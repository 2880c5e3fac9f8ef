/*
 * Fetches a fragment's ProgressBar by invoking its no-argument getProgressBar method through
 * reflection. The Method is resolved by name, no parameters and a ProgressBar return type on the
 * first successful call, then opened with setAccessible and cached in a static field. Each later
 * call only invokes the cached Method on the given fragment.
 */
package app.reflect;

import android.widget.ProgressBar;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class InstallInstructionsProgressBarGetter {
   private static Class targetClass;
   /**
    * Stays null after a failed lookup, so a later call repeats the lookup.
    */
   private static Method cachedMethod;

   public static ProgressBar getProgressBar(Object fragment) {
      try {
         Class cachedClass = targetClass;
         Method getterMethod = cachedMethod;
         if (getterMethod == null) {
            try {
               Class[] paramTypes = new Class[0];
               // Used only to match the getter's declared return type during the lookup.
               Class returnType = FunctionDelegateComparator.classForName("android.widget.ProgressBar");
               Class fragmentType = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.webviews.InstallInstructionsFragment");
               targetClass = fragmentType;
               getterMethod = ReflectUtil.findMethod(fragmentType, "getProgressBar", paramTypes, returnType);
               getterMethod.setAccessible(true);
               cachedMethod = getterMethod;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         ProgressBar progressBar;
         try {
            // The fragment is the receiver; the Object result is cast to ProgressBar, and a null
            // result stays null.
            progressBar = (ProgressBar)getterMethod.invoke(fragment);
         } catch (InvocationTargetException e) {
            // Rethrows what getProgressBar itself threw.
            throw e.getCause();
         } catch (IllegalAccessException e) {
            throw e.getCause();
         }

         return progressBar;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // Erasure turns the cast into a no-op, so the original throwable is thrown unchanged.
      throw (T) thrown;
   }
}
