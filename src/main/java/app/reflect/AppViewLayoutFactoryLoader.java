/*
 * Builds a view-model factory by calling, through reflection, the three-argument constructor that
 * Kotlin generates for a constructor with default arguments: a helper, an int bit mask and a
 * DefaultConstructorMarker. The constructor is looked up and opened on the first successful call
 * and kept in a static field, so later calls only invoke it. The no-argument overload fills in a
 * null helper, mask 1 and a null marker.
 */
package app.reflect;

import com.telmetia.leopard.view_model.app_view_layout.AppViewLayoutViewModelFactory;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class AppViewLayoutFactoryLoader {
   private static Class targetClass;
   /**
    * Null until a lookup succeeds; a failed lookup leaves it null, so the next call tries the
    * lookup again.
    */
   private static Constructor cachedConstructor;

   public static AppViewLayoutViewModelFactory createAppViewLayoutViewModelFactory(Object helper, int options, Object marker) {
      AppViewLayoutViewModelFactory result;
      try {
         Constructor factoryConstructor = cachedConstructor;
         if (factoryConstructor == null) {
            try {
               Class factoryType = FunctionDelegateComparator.classForName("com.telmetia.leopard.view_model.app_view_layout.AppViewLayoutViewModelFactory");
               targetClass = factoryType;
               Class helperType = FunctionDelegateComparator.classForName("com.telmetia.leopard.view_model.AppViewLayoutSelectionHelper");
               Class markerType = FunctionDelegateComparator.classForName("kotlin.jvm.internal.DefaultConstructorMarker");
               // Integer.TYPE matches the primitive int parameter, so a constructor taking a boxed
               // Integer would not be selected.
               factoryConstructor = factoryType.getDeclaredConstructor(helperType, Integer.TYPE, markerType);
               factoryConstructor.setAccessible(true);
               cachedConstructor = factoryConstructor;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            // options is autoboxed for the varargs call and unboxed by reflection, so passing 1
            // reaches the constructor as int 1.
            result = (AppViewLayoutViewModelFactory)factoryConstructor.newInstance(helper, options, marker);
         } catch (InvocationTargetException e) {
            // Unwraps the constructor's own exception so callers see it rather than the reflection
            // wrapper.
            throw e.getCause();
         } catch (IllegalAccessException e) {
            throw e.getCause();
         }

         return result;
      } catch (Throwable thrown) {
         // Any throwable leaves unwrapped and undeclared, checked exceptions and the
         // NoClassDefFoundError above included.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // At the call site T is inferred as RuntimeException and erased here, so the cast does
      // nothing at run time; the RuntimeException return type only lets callers write throw, and
      // no value is ever returned.
      throw (T) thrown;
   }

   /**
    * Same as the Kotlin call AppViewLayoutViewModelFactory(): mask bit 0 asks for the default selection helper.
    */
   public static AppViewLayoutViewModelFactory createAppViewLayoutViewModelFactory() {
       return createAppViewLayoutViewModelFactory(null, 1, null);
   }
}
