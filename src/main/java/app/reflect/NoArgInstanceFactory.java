package app.reflect;

import ch.qos.logback.classic.spi.LoggerComparator;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class NoArgInstanceFactory {

   private static Class loadedClass;
   private static Constructor cachedConstructor;

   /**
    * Builds an LoggerComparator through its no-argument constructor. The constructor is looked up by name
    * once and then reused from cachedConstructor.
    */
   public static LoggerComparator newInstance() throws Throwable {
      Class klass;
      Constructor constructor = cachedConstructor;
      if (constructor == null) {
         try {
            loadedClass = klass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.qLFRo7.rHDrQ1");
            constructor = klass.getDeclaredConstructor();
            constructor.setAccessible(true);
            cachedConstructor = constructor;
         } catch (ClassNotFoundException cnfe) {
            // Only the message carries over; the ClassNotFoundException is not kept as the cause.
            throw new NoClassDefFoundError(cnfe.getMessage());
         }
      }
      try {
         return (LoggerComparator) constructor.newInstance();
      } catch (InvocationTargetException t) {
         // Callers see the constructor's own exception, not the reflection wrapper.
         throw t.getCause();
      } catch (IllegalAccessException iae) {
         throw iae.getCause();
      }
   }
}
