/*
 * Calls setMessageID(int), spelled with a capital ID, on a Paho internal Token through reflection.
 * The Method is cached in a static field after the first lookup.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class MessageIdWriterBridge {
   private static Class targetClass;
   private static Method cachedMethod;

   /**
    * Every failure, whether from class loading, the lookup or setMessageID itself, leaves through
    * rethrow and not as a reflective wrapper.
    */
   public static void setMessageID(Object self, int param0) throws NoSuchMethodException {
      try {
         Class targetClass = MessageIdWriterBridge.targetClass;
         Method method = cachedMethod;

         if (method == null) {
            // A single primitive int parameter, described by Integer.TYPE.
            Class[] paramTypes = new Class[]{Integer.TYPE};
            Class returnType = Void.TYPE;

            try {
               targetClass = MessageIdWriterBridge.targetClass =
                  FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.Token");
               method = ReflectUtil.findMethod(targetClass, "setMessageID", paramTypes, returnType);
               method.setAccessible(true);
               cachedMethod = method;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            // The int argument is boxed for invoke and unboxed again for the target method.
            method.invoke(self, param0);
         } catch (InvocationTargetException | IllegalAccessException e) {
            // The cause is what setMessageID threw.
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
