/*
 * Fetches the Vector of outstanding tokens from a Paho CommsTokenStore by reflectively calling
 * getOutstandingTokens. The Method is found once and cached in a static field.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class OutstandingTokensBridge {
   private static Class targetClass;
   private static Method cachedMethod;

   public static Vector getOutstandingTokens(Object self) {
      try {
         Class targetClass = OutstandingTokensBridge.targetClass;
         Method method = cachedMethod;

         if (method == null) {
            try {
               Class[] paramTypes = new Class[0];
               // java.util.Vector is loaded by name through the same helper as the Paho classes,
               // inside the try, so if it fails it follows the same NoClassDefFoundError path.
               Class returnType = FunctionDelegateComparator.classForName("java.util.Vector");
               targetClass = OutstandingTokensBridge.targetClass =
                  FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.CommsTokenStore");
               method = ReflectUtil.findMethod(targetClass, "getOutstandingTokens", paramTypes, returnType);
               method.setAccessible(true);
               cachedMethod = method;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            // The Vector from the target is returned directly; this method makes no copy of it,
            // and a null result stays null.
            return (Vector)method.invoke(self);
         } catch (InvocationTargetException | IllegalAccessException e) {
            // Rethrows what getOutstandingTokens itself threw.
            throw e.getCause();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   // Throws any throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
