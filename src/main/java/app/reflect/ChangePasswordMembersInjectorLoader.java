/*
 * Creates a members injector by calling, through reflection, its constructor that takes two Dagger
 * providers. The constructor is found and opened on the first successful call and cached in a
 * static field. Failures are not hidden: the method declares throws Throwable, so callers must
 * catch or declare it.
 */
package app.reflect;

import com.telmetia.leopard.ui.fragments.settings.ChangePasswordFragment_MembersInjector;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class ChangePasswordMembersInjectorLoader {
   private static Class targetClass;
   /**
    * Null until the first successful lookup; after a ClassNotFoundException it stays null and the
    * next call retries.
    */
   private static Constructor cachedConstructor;

   public static ChangePasswordFragment_MembersInjector createChangePasswordMembersInjector(Object firstProvider, Object secondProvider) throws Throwable {
      Constructor injectorConstructor = cachedConstructor;
      if (injectorConstructor == null) {
         try {
            Class injectorType = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.settings.ChangePasswordFragment_MembersInjector");
            targetClass = injectorType;
            Class firstProviderType = FunctionDelegateComparator.classForName("dagger.internal.Provider");
            // Both parameters share one type, so the two lookups return the same class; the
            // arguments are matched by position.
            Class secondProviderType = FunctionDelegateComparator.classForName("dagger.internal.Provider");
            injectorConstructor = injectorType.getDeclaredConstructor(firstProviderType, secondProviderType);
            injectorConstructor.setAccessible(true);
            cachedConstructor = injectorConstructor;
         } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
         }
      }

      ChangePasswordFragment_MembersInjector injector;
      try {
         // Each provider is passed as given; newInstance throws IllegalArgumentException if an
         // argument does not fit its parameter type.
         injector = (ChangePasswordFragment_MembersInjector)injectorConstructor.newInstance(firstProvider, secondProvider);
      } catch (InvocationTargetException e) {
         // Rethrows the constructor's own failure instead of the reflection wrapper.
         throw e.getCause();
      } catch (IllegalAccessException e) {
         throw e.getCause();
      }

      return injector;
   }
}
