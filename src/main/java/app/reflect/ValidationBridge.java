/*
 * Runs MqttTopic.validate(String, boolean) through reflection, so a failed check surfaces as the
 * exception validate throws. The class and method are resolved on the first call and cached in
 * static fields, and later calls reuse them. Checked exceptions from validate pass out unchanged
 * without a throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ValidationBridge {
   private static Class cachedClass;
   private static Method cachedMethod;

   public static void invokeValidate(Object value, boolean flag) {
      try {
         Class declaringClass = cachedClass;
         Method method = cachedMethod;
         if(method == null) {
            try {
               // Boolean.TYPE is the primitive boolean, so only a validate(String, boolean) with a
               // primitive flag matches.
               Class<?>[] paramTypes = new Class[]{FunctionDelegateComparator.classForName("java.lang.String"), Boolean.TYPE};
               declaringClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttTopic");
               cachedClass = declaringClass;
               method = ReflectUtil.findMethod(declaringClass, "validate", paramTypes, Void.TYPE);
               method.setAccessible(true);
               cachedMethod = method;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            // invoke takes Objects, so the flag is boxed here and unboxed again by reflection for
            // the boolean parameter.
            Object[] args = new Object[]{value, Boolean.valueOf(flag)};
            // The cached Class is passed as the receiver; Method.invoke ignores the receiver when
            // the method is static.
            method.invoke(cachedClass, args);
         } catch (InvocationTargetException e) {
            // Unwrapping lets callers catch validate's own exception.
            throw e.getCause();
         } catch (IllegalAccessException e) {
            throw e.getCause();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   // Rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
