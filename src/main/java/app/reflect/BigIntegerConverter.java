/*
 * Calls CborBuilder's convert(BigInteger) through reflection. The class and Method are resolved by
 * name on the first call, and the Method is kept in static fields for every later call.
 */
package app.reflect;

import co.nstant.in.cbor.model.DataItem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class BigIntegerConverter {

   private static Class loadedClass;
   private static Method cachedMethod;

   /**
    * Calls CborBuilder.convert(BigInteger) on builder. value must be a BigInteger or null, or invoke
    * throws IllegalArgumentException.
    */
   public static DataItem convertBigInteger(Object builder, Object value) throws Throwable {
      Class klass = loadedClass;
      Method method = cachedMethod;
      // Only the Method is tested. A lookup that throws leaves cachedMethod null, so the next call
      // runs the whole lookup again.
      if (method == null) {
         try {
            Class param0Type = FunctionDelegateComparator.classForName("java.math.BigInteger");
            Class returnType = FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.DataItem");
            loadedClass = klass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.CborBuilder");
            method = ReflectUtil.findMethod(klass, "convert", new Class[]{ param0Type }, returnType);
            method.setAccessible(true);
            cachedMethod = method;
         } catch (ClassNotFoundException cnfe) {
            // A missing class is reported as NoClassDefFoundError, an unchecked Error, instead of
            // a checked exception.
            throw new NoClassDefFoundError(cnfe.getMessage());
         }
      }
      try {
         return (DataItem) method.invoke(builder, value);
      } catch (InvocationTargetException t) {
         // Unwrapping lets callers see the exception convert itself threw, not the reflective
         // wrapper.
         throw t.getCause();
      } catch (IllegalAccessException iae) {
         throw iae.getCause();
      }
   }
}
