/*
 * Forwards a value to CborBuilder's convert(String) by reflection. It loads the builder class and
 * the Method by name on first use and keeps them in static fields for later calls.
 */
package app.reflect;

import co.nstant.in.cbor.model.DataItem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class CborBuilderStringConverter {

   private static Class loadedClass;
   private static Method cachedMethod;

   /**
    * Calls CborBuilder.convert(String) on builder. value is typed Object here, so a value that is
    * neither a String nor null fails in invoke with IllegalArgumentException.
    */
   public static DataItem convertString(Object builder, Object value) throws Throwable {
      Class klass = loadedClass;
      Method method = cachedMethod;
      // The lookup runs while the cached Method is null. If it throws, nothing is cached and the
      // next call tries again.
      if (method == null) {
         try {
            Class param0Type = FunctionDelegateComparator.classForName("java.lang.String");
            Class returnType = FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.DataItem");
            loadedClass = klass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.CborBuilder");
            method = ReflectUtil.findMethod(klass, "convert", new Class[]{ param0Type }, returnType);
            method.setAccessible(true);
            // The Method is cached only after setAccessible succeeds.
            cachedMethod = method;
         } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
         }
      }
      try {
         // builder is the receiver, so a null builder or one that is not a CborBuilder makes
         // invoke throw.
         return (DataItem) method.invoke(builder, value);
      } catch (InvocationTargetException t) {
         // The cause is rethrown so callers see convert's own exception.
         throw t.getCause();
      } catch (IllegalAccessException iae) {
         throw iae.getCause();
      }
   }
}
