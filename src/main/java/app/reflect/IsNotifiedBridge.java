/*
 * Reads the boolean isNotified flag of a Paho internal Token by reflection. The Method is looked
 * up once and the static copy is reused on every later call.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class IsNotifiedBridge {
   private static Class targetClass;
   private static Method cachedMethod;

   public static boolean isNotified(Object self) {
      try {
         Class targetClass = IsNotifiedBridge.targetClass;
         Method method = cachedMethod;

         // Only on the first call, or after a lookup that failed: load Token, then find, open and
         // cache isNotified.
         if (method == null) {
            Class[] paramTypes = new Class[0];
            Class returnType = Boolean.TYPE;

            try {
               targetClass = IsNotifiedBridge.targetClass =
                  FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.Token");
               // Since paramTypes is empty, only the no-argument form is asked for.
               method = ReflectUtil.findMethod(targetClass, "isNotified", paramTypes, returnType);
               method.setAccessible(true);
               cachedMethod = method;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            // The Boolean that invoke returns is unboxed to the primitive result.
            return (Boolean)method.invoke(self);
         } catch (InvocationTargetException | IllegalAccessException e) {
            throw e.getCause();
         }
      } catch (Throwable thrown) {
         // Unwrapped causes and direct failures alike are thrown without being declared.
         throw rethrow(thrown);
      }
   }

   // Throws any throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
