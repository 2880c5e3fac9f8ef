/*
 * Creates a WebSocketConverterFactory from a Gson instance through its declared one-argument
 * constructor. The constructor is looked up by class name on the first call and cached statically,
 * and each call builds a new factory. Failures are rethrown unchecked, with exceptions from the
 * constructor body unwrapped first.
 */
package app.reflect;

import com.telmetia.leopard.rx.mqtt.WebSocketConverterFactory;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class WebSocketConverterFactoryCreator {
   private static Constructor cachedConstructor;
   private static Class cachedClass;

   public static WebSocketConverterFactory create(Object gson) {
      try {
         Constructor constructor = cachedConstructor;
         if(constructor == null) {
            try {
               cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.rx.mqtt.WebSocketConverterFactory");
               // The Gson parameter type is loaded by name, so the lookup requires a constructor
               // that takes exactly com.google.gson.Gson.
               constructor = cachedClass.getDeclaredConstructor(FunctionDelegateComparator.classForName("com.google.gson.Gson"));
               constructor.setAccessible(true);
               cachedConstructor = constructor;
            } catch(ClassNotFoundException exc) {
               throw new NoClassDefFoundError(exc.getMessage());
            }
         }
         try {
            // At run time gson must be a Gson instance, or newInstance fails with
            // IllegalArgumentException.
            return (WebSocketConverterFactory)constructor.newInstance(gson);
         } catch (InvocationTargetException exc) {
            throw exc.getCause();
         } catch (IllegalAccessException exc) {
            throw exc.getCause();
         }
      } catch (Throwable undeclared$) {
         throw rethrow$(undeclared$);
      }
   }

   // Throws any throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
      // T is inferred as RuntimeException where rethrow$ is called and the cast is erased, so
      // checked exceptions escape unchanged.
      throw (T) thrown;
   }
}
