/*
 * Creates logback TurboFilterList objects through a no-argument constructor found by reflection.
 * The Constructor is cached in a static field after the first successful lookup.
 */
package app.reflect;

import ch.qos.logback.classic.spi.TurboFilterList;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class NoArgInstanceFactory {

   private static Class loadedClass;
   private static Constructor cachedConstructor;

   /**
    * Builds a TurboFilterList through its no-argument constructor. The constructor is looked up by name
    * once and then reused from cachedConstructor.
    */
   public static TurboFilterList newInstance() throws Throwable {
      Class klass;
      Constructor constructor = cachedConstructor;
      // Only a null cache triggers the lookup. A failed lookup stores nothing.
      if (constructor == null) {
         try {
            loadedClass = klass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.TurboFilterList");
            // getDeclaredConstructor can return a non-public constructor. If none takes zero
            // arguments, NoSuchMethodException escapes through throws Throwable.
            constructor = klass.getDeclaredConstructor();
            constructor.setAccessible(true);
            cachedConstructor = constructor;
         } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
         }
      }
      try {
         // newInstance builds a fresh object on each call. Only the Constructor is shared between
         // calls.
         return (TurboFilterList) constructor.newInstance();
      } catch (InvocationTargetException t) {
         // An exception from the constructor body reaches callers unwrapped.
         throw t.getCause();
      } catch (IllegalAccessException iae) {
         throw iae.getCause();
      }
   }
}
