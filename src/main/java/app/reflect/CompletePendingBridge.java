/*
 * Reads the boolean result of isCompletePending on a Paho internal Token through reflection. The
 * Method is found on the first call and reused from a static field afterwards.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class CompletePendingBridge {
   private static Class targetClass;
   /**
    * A null value here is what sends a call down the lookup path.
    */
   private static Method cachedMethod;

   public static boolean isCompletePending(Object self) {
      try {
         Class targetClass = CompletePendingBridge.targetClass;
         Method method = cachedMethod;

         if (method == null) {
            Class[] paramTypes = new Class[0];
            // Boolean.TYPE is the primitive boolean class, so the lookup asks for a boolean return
            // rather than a boxed Boolean.
            Class returnType = Boolean.TYPE;

            try {
               targetClass = CompletePendingBridge.targetClass =
                  FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.Token");
               method = ReflectUtil.findMethod(targetClass, "isCompletePending", paramTypes, returnType);
               method.setAccessible(true);
               cachedMethod = method;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            // invoke boxes the primitive result into a Boolean, and the cast plus auto-unboxing
            // turns it back into a boolean.
            return (Boolean)method.invoke(self);
         } catch (InvocationTargetException | IllegalAccessException e) {
            throw e.getCause();
         }
      } catch (Throwable thrown) {
         // Exceptions other than the two unwrapped above, such as an IllegalArgumentException for
         // a self of the wrong type, pass through as they are.
         throw rethrow(thrown);
      }
   }

   // Throws any throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
