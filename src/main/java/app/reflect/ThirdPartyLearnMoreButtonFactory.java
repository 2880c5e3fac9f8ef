/*
 * Creates a ThirdPartyLearnMoreButton1BehaviorFactory through its declared no-argument
 * constructor, found by reflection. The Constructor is resolved and made accessible on the first
 * call and cached in a static field. Two public entry points share this path, and each call yields
 * a new instance.
 */
package app.reflect;

import com.telmetia.leopard.ui.fragments.ThirdPartyLearnMoreButton1BehaviorFactory;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class ThirdPartyLearnMoreButtonFactory {
   private static Constructor targetConstructor;
   private static Class targetClass;

   public static ThirdPartyLearnMoreButton1BehaviorFactory newThirdPartyLearnMoreButtonFactory() {
      try {
         return (ThirdPartyLearnMoreButton1BehaviorFactory)(new ThirdPartyLearnMoreButtonFactory()).construct();
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   private <T> T construct() throws Throwable {
      Constructor constructor = targetConstructor;
      if(constructor == null) {
         try {
            Class clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.ThirdPartyLearnMoreButton1BehaviorFactory");
            targetClass = clazz;
            constructor = clazz.getDeclaredConstructor(new Class[0]);
            constructor.setAccessible(true);
            targetConstructor = constructor;
         } catch (ClassNotFoundException e) {
            // Turns a missing class into NoClassDefFoundError, keeping the lookup's message.
            throw new NoClassDefFoundError(e.getMessage());
         }
      }

      T instance;
      try {
         // An empty argument array matches the no-argument constructor.
         instance = (T) constructor.newInstance(new Object[0]);
      } catch (InvocationTargetException e) {
         throw e.getCause();
      } catch (IllegalAccessException e) {
         throw e.getCause();
      }

      return instance;
   }

   // Throws the given throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The erased cast rethrows the throwable as caught.
      throw (T) thrown;
   }

    /**
     * Delegates to newThirdPartyLearnMoreButtonFactory, so it shares the same cached Constructor
     * and failure behaviour.
     */
    public static ThirdPartyLearnMoreButton1BehaviorFactory newThirdPartyLearnMoreButtonBehavior() {
        return newThirdPartyLearnMoreButtonFactory();
    }
}
