/*
 * Calls CborBuilder's add(DataItem) by reflection and returns the builder it yields. The Method is
 * looked up by name once and cached statically. Every throwable, checked or not, leaves through an
 * unchecked rethrow helper, so the method declares no throws clause.
 */
package app.reflect;

import co.nstant.in.cbor.CborBuilder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ValueAdder {

   private static Class loadedClass;
   private static Method cachedMethod;

   /**
    * Calls CborBuilder.add(jP2yq3) on builder and returns its result. It declares no checked
    * exceptions, yet any failure still escapes.
    */
   public static CborBuilder addValues(Object builder, Object item) {
      try {
         Class klass = loadedClass;
         Method method = cachedMethod;
         if (method == null) {
            try {
               Class param0Type = FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.DataItem");
               // The CborBuilder class serves as both the expected return type and the owner of
               // add.
               Class<?> returnType = FunctionDelegateComparator.classForName("co.nstant.in.cbor.CborBuilder");
               loadedClass = klass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.CborBuilder");
               // The lookup is by name, one DataItem parameter and that return type. A lookup that
               // throws caches nothing, so a later call tries again.
               method = ReflectUtil.findMethod(klass, "add", new Class[]{ param0Type }, returnType);
               method.setAccessible(true);
               cachedMethod = method;
            } catch (ClassNotFoundException cnfe) {
               throw new NoClassDefFoundError(cnfe.getMessage());
            }
         }
         try {
            // builder is the receiver and item the only argument. A non-DataItem item makes invoke
            // throw IllegalArgumentException, which leaves through the outer catch.
            return (CborBuilder) method.invoke(builder, item);
         } catch (InvocationTargetException t) {
            throw t.getCause();
         } catch (IllegalAccessException iae) {
            throw iae.getCause();
         }
      } catch (Throwable undeclared) {
         // rethrow never returns. The throw keyword only tells the compiler that control ends
         // here.
         throw rethrow(undeclared);
      }
   }

   // Rethrows any throwable without declaring it as checked.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The erased cast rethrows the same throwable object, and T inferred as RuntimeException
      // hides a checked type from the compiler.
      throw (T) thrown;
   }
}
