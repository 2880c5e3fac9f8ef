/*
 * Builds an ActivityLauncher_MembersInjector from a Dagger Provider through its declared
 * one-argument constructor. The constructor is looked up by class name on the first call and
 * cached in a static field. Unlike the neighbouring helpers, create declares throws Throwable, so
 * checked failures reach the caller as declared exceptions.
 */
package app.reflect;

import com.telmetia.leopard.ui.activities.ActivityLauncher_MembersInjector;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class ActivityLauncherInjectorFactory {
   private static Constructor cachedConstructor;
   private static Class cachedClass;

   public static ActivityLauncher_MembersInjector create(Object activityLauncherProvider) throws Throwable {
      Constructor constructor = cachedConstructor;
      if(constructor == null) {
         try {
            cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.activities.ActivityLauncher_MembersInjector");
            // getDeclaredConstructor also finds non-public constructors. A NoSuchMethodException
            // thrown here escapes unchanged and leaves the cache empty for the next call.
            constructor = cachedClass.getDeclaredConstructor(FunctionDelegateComparator.classForName("dagger.internal.Provider"));
            constructor.setAccessible(true);
            cachedConstructor = constructor;
         } catch(ClassNotFoundException exc) {
            throw new NoClassDefFoundError(exc.getMessage());
         }
      }
      try {
         // At run time activityLauncherProvider must be a dagger.internal.Provider, or newInstance
         // fails with IllegalArgumentException.
         return (ActivityLauncher_MembersInjector)constructor.newInstance(activityLauncherProvider);
      } catch (InvocationTargetException exc) {
         throw exc.getCause();
      } catch (IllegalAccessException exc) {
         throw exc.getCause();
      }
   }
}
