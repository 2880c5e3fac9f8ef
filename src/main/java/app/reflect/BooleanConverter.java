/*
 * Reaches CborBuilder's convert(boolean) by reflection. The found Method is cached in a static
 * field, so the name lookup happens only until one call succeeds.
 */
package app.reflect;

import co.nstant.in.cbor.model.DataItem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class BooleanConverter {

   private static Class loadedClass;
   private static Method cachedMethod;

   /**
    * Calls CborBuilder.convert(boolean) on builder. Boolean.TYPE picks the primitive overload by exact
    * parameter type.
    */
   public static DataItem convertBoolean(Object builder, boolean value) throws Throwable {
      Class klass = loadedClass;
      Method method = cachedMethod;
      if (method == null) {
         try {
            Class primitiveTypeBoolean = Boolean.TYPE;
            Class returnType = FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.DataItem");
            loadedClass = klass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.CborBuilder");
            method = ReflectUtil.findMethod(klass, "convert", new Class[]{ primitiveTypeBoolean }, returnType);
            // Without setAccessible, invoke on a non-public convert would fail with
            // IllegalAccessException.
            method.setAccessible(true);
            cachedMethod = method;
         } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
         }
      }
      try {
         // value is boxed for invoke and unboxed to fit the parameter, so true travels as
         // Boolean.TRUE and arrives as the primitive true.
         return (DataItem) method.invoke(builder, value);
      } catch (InvocationTargetException t) {
         // Rethrowing the cause hands callers what convert threw rather than
         // InvocationTargetException.
         throw t.getCause();
      } catch (IllegalAccessException iae) {
         throw iae.getCause();
      }
   }
}
