/*
 * Reaches CborBuilder's convert(long) by reflection. It resolves the Method by name on first use
 * and reuses it from a static field afterwards.
 */
package app.reflect;

import co.nstant.in.cbor.model.DataItem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class LongConverter {

   private static Class loadedClass;
   private static Method cachedMethod;

   /**
    * Calls CborBuilder.convert(long) on builder. Long.TYPE selects the long overload, and an int
    * argument is widened to long at the call site.
    */
   public static DataItem convertLong(Object builder, long value) throws Throwable {
      Class klass = loadedClass;
      Method method = cachedMethod;
      // The cached Method is the only check. Until a lookup succeeds, each call performs it again.
      if (method == null) {
         try {
            Class primitiveTypeLong = Long.TYPE;
            Class returnType = FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.DataItem");
            loadedClass = klass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.CborBuilder");
            method = ReflectUtil.findMethod(klass, "convert", new Class[]{ primitiveTypeLong }, returnType);
            method.setAccessible(true);
            // cachedMethod is written only after setAccessible succeeds.
            cachedMethod = method;
         } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
         }
      }
      try {
         // Boxing to Long keeps all 64 bits, so Long.MIN_VALUE reaches convert unchanged after
         // invoke unboxes it.
         return (DataItem) method.invoke(builder, value);
      } catch (InvocationTargetException t) {
         // The cause is rethrown so callers get convert's own exception.
         throw t.getCause();
      } catch (IllegalAccessException iae) {
         throw iae.getCause();
      }
   }
}
