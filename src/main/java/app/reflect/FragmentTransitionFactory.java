/*
 * Gets a FragmentTransition by reflectively calling the no-argument sliding() method found on the
 * FragmentTransition class. slidingTransition resolves that Method once, caches it statically and
 * invokes it on each call. create and sliding only delegate to slidingTransition, so all three
 * share one cache and throw the same failures unchecked.
 */
package app.reflect;

import com.telmetia.leopard.ui.fragments.manager.FragmentTransition;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class FragmentTransitionFactory {
   private static Method cachedMethod;
   private static Class cachedClass;

   public static FragmentTransition slidingTransition() {
      try {
         Method method = cachedMethod;
         if(method == null) {
            try {
               cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.manager.FragmentTransition");
               // The expected return type is FragmentTransition, loaded by name separately from
               // cachedClass.
               Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.manager.FragmentTransition");
               // new Class[0] limits the match to a sliding overload that takes no parameters.
               method = ReflectUtil.findMethod(cachedClass, "sliding", new Class[0], returnType);
               method.setAccessible(true);
               cachedMethod = method;
            } catch(ClassNotFoundException exc) {
               throw new NoClassDefFoundError(exc.getMessage());
            }
         }
         try {
            // cachedClass is passed as the receiver. It was assigned in the same block that stored
            // cachedMethod, so it is set whenever the cached Method is present.
            return (FragmentTransition)method.invoke(cachedClass, new Object[0]);
         } catch (InvocationTargetException exc) {
            throw exc.getCause();
         } catch (IllegalAccessException exc) {
            throw exc.getCause();
         }
      } catch (Throwable undeclared$) {
         throw rethrow$(undeclared$);
      }
   }

   // Throws any throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
      throw (T) thrown;
   }

    /**
     * Delegates unchanged, so it shares the cache and exceptions of slidingTransition.
     */
    public static FragmentTransition create() {
        return slidingTransition();
    }

    public static FragmentTransition sliding() {
        return slidingTransition();
    }
}
