/*
 * Encodes one CBOR DataItem by calling CborEncoder's void encode method through reflection. The
 * Method is found once and kept in static fields for later calls. Every failure, checked or not,
 * leaves through rethrow, so encode needs no throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class EighthEncodeBridge {
   private static Class targetClass;
   private static Method targetMethod;

   public static void encode(Object target, Object argument) {
      try {
         Class cachedClass = targetClass;
         Method method = targetMethod;
         // Resolve and cache the target method on first use
         if(method == null) {
            try {
               Class parameterType = FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.DataItem");
               method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.CborEncoder"), "encode", new Class[]{parameterType}, Void.TYPE);
               method.setAccessible(true);
               targetMethod = method;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            // argument has static type Object, so invoke receives a one-element array and a null
            // argument reaches the target as null.
            method.invoke(target, argument);
         } catch (InvocationTargetException e) {
            throw e.getCause();
         } catch (IllegalAccessException e) {
            throw e.getCause();
         }
      } catch (Throwable error) {
         throw rethrow(error);
      }
   }

   // Throws any throwable without declaring it as checked
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // T is inferred as RuntimeException at the call site, so the throwable leaves unchanged; the
      // return type only lets callers write throw rethrow(error).
      throw (T) thrown;
   }
}
