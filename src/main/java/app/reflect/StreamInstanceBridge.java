/*
 * Gets a GattLookup from the static GattLookup.getInstance by passing it an input stream through
 * reflection. The class and the Method are resolved once and stored statically. The same class
 * serves as declaring class, expected return type and cast target.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import sdk.core.ble.operations.lookup.GattLookup;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class StreamInstanceBridge {

   // Calls the static GattLookup.getInstance(InputStream) through reflection.

   private static Method targetMethod;
   private static Class targetClass;

   public static GattLookup instanceFromStream(Object stream) {
      try {
         Class cls = targetClass;
         Method method = targetMethod;
         if(method == null) {
            try {
               Class[] paramTypes = new Class[]{FunctionDelegateComparator.classForName("java.io.InputStream")};
               // The return type and the declaring class are both GattLookup, so the lookup seeks
               // a method on GattLookup that returns GattLookup.
               Class returnType = FunctionDelegateComparator.classForName("sdk.core.ble.operations.lookup.GattLookup");
               targetClass = FunctionDelegateComparator.classForName("sdk.core.ble.operations.lookup.GattLookup");
               method = ReflectUtil.findMethod(targetClass, "getInstance", paramTypes, returnType);
               method.setAccessible(true);
               targetMethod = method;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            Object[] args = new Object[]{stream};
            // The Class object is passed as the receiver, which is ignored for a static method,
            // and the result is cast to GattLookup.
            return (GattLookup)method.invoke(targetClass, args);
         } catch (InvocationTargetException e) {
            throw e.getCause();
         } catch (IllegalAccessException e) {
            throw e.getCause();
         }
      } catch (Throwable t) {
         // Exceptions from getInstance reach the caller as themselves.
         throw sneakyThrow(t);
      }
   }

   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
