/*
 * Creates an install-instructions fragment through its four-argument constructor, reached by
 * reflection: two Strings, an RxJava Function and a boolean. The constructor is found and opened
 * on the first successful call and cached in a static field. Failures surface through the declared
 * throws Throwable, so callers must handle them.
 */
package app.reflect;

import com.telmetia.leopard.ui.fragments.webviews.InstallInstructionsFragment;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class InstallInstructionsFragmentLoader {
   private static Class targetClass;
   /**
    * Null until a lookup succeeds; after a ClassNotFoundException the next call looks the
    * constructor up again.
    */
   private static Constructor cachedConstructor;

   public static InstallInstructionsFragment createInstallInstructionsFragment(Object firstText, Object secondText, Object urlHandler, boolean flag) throws Throwable {
      Constructor fragmentConstructor = cachedConstructor;
      if (fragmentConstructor == null) {
         try {
            Class fragmentType = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.webviews.InstallInstructionsFragment");
            targetClass = fragmentType;
            Class firstStringType = FunctionDelegateComparator.classForName("java.lang.String");
            // Both String lookups give the same class; the arguments are matched by position, so
            // firstText goes to the first String parameter.
            Class secondStringType = FunctionDelegateComparator.classForName("java.lang.String");
            Class functionType = FunctionDelegateComparator.classForName("io.reactivex.functions.Function");
            // Boolean.TYPE selects the primitive boolean parameter; flag is autoboxed for
            // newInstance and unboxed again by reflection.
            fragmentConstructor = fragmentType.getDeclaredConstructor(firstStringType, secondStringType, functionType, Boolean.TYPE);
            fragmentConstructor.setAccessible(true);
            cachedConstructor = fragmentConstructor;
         } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
         }
      }

      InstallInstructionsFragment fragment;
      try {
         fragment = (InstallInstructionsFragment)fragmentConstructor.newInstance(firstText, secondText, urlHandler, flag);
      } catch (InvocationTargetException e) {
         // Rethrows the constructor's own exception instead of the reflection wrapper.
         throw e.getCause();
      } catch (IllegalAccessException e) {
         throw e.getCause();
      }

      return fragment;
   }
}
