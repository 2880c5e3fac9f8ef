/*
 * Reaches CborBuilder's convert(float) through reflection. The Method is resolved on the first
 * successful call and then reused from a static field.
 */
package app.reflect;

import co.nstant.in.cbor.model.DataItem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class FloatConverter {

   private static Class loadedClass;
   private static Method cachedMethod;

   /**
    * Calls CborBuilder.convert(float) on builder. Float.TYPE picks the float overload by exact
    * parameter type.
    */
   public static DataItem convertFloat(Object builder, float value) throws Throwable {
      Class klass = loadedClass;
      Method method = cachedMethod;
      // The Method alone decides whether the lookup runs. A failed lookup caches nothing, so a
      // later call repeats it.
      if (method == null) {
         try {
            Class primitiveTypeFloat = Float.TYPE;
            Class returnType = FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.DataItem");
            loadedClass = klass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.CborBuilder");
            method = ReflectUtil.findMethod(klass, "convert", new Class[]{ primitiveTypeFloat }, returnType);
            method.setAccessible(true);
            // The Method is cached only after it is made accessible.
            cachedMethod = method;
         } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
         }
      }
      try {
         // value is boxed to Float for invoke and unboxed to fit the float parameter. For example,
         // 1.5f arrives as 1.5f, with no widening to double.
         return (DataItem) method.invoke(builder, value);
      } catch (InvocationTargetException t) {
         // Callers see convert's own exception rather than InvocationTargetException.
         throw t.getCause();
      } catch (IllegalAccessException iae) {
         throw iae.getCause();
      }
   }
}
