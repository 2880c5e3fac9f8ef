/*
 * Invokes CborBuilder's convert(byte[]) reflectively. It resolves the Method once by class name
 * and parameter type, then reuses the cached Method on later calls.
 */
package app.reflect;

import co.nstant.in.cbor.model.DataItem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ByteArrayConverter {

   private static Class loadedClass;
   private static Method cachedMethod;

   /**
    * Calls CborBuilder.convert(byte[]) on builder. "[B" is the JVM binary name of byte[].
    */
   public static DataItem convertBytes(Object builder, byte[] bytes) throws Throwable {
      Class klass = loadedClass;
      Method method = cachedMethod;
      if (method == null) {
         try {
            Class param0Type = FunctionDelegateComparator.classForName("[B");
            Class returnType = FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.DataItem");
            loadedClass = klass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.CborBuilder");
            method = ReflectUtil.findMethod(klass, "convert", new Class[]{ param0Type }, returnType);
            method.setAccessible(true);
            // cachedMethod is written last, after setAccessible, so a non-null cache in this
            // thread holds a Method that is ready to invoke.
            cachedMethod = method;
         } catch (ClassNotFoundException cnfe) {
            // A class that cannot be found is surfaced as NoClassDefFoundError.
            throw new NoClassDefFoundError(cnfe.getMessage());
         }
      }
      try {
         // The explicit one-element array makes bytes exactly one argument, so a null bytes
         // reaches convert as a single null.
         return (DataItem) method.invoke(builder, new Object[]{bytes});
      } catch (InvocationTargetException t) {
         throw t.getCause();
      } catch (IllegalAccessException iae) {
         throw iae.getCause();
      }
   }
}
