/*
 * Starts a dial activity by invoking a utility class's startDialActivity method through reflection
 * with an Activity and a String phone number. The method is found on the first successful call by
 * name, those two parameter types and a void return, then cached. The utility class is cached too
 * and passed as the receiver when invoking.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ShareUtilityDialInvoker {
   /**
    * Set to the utility class before the method lookup; the invoke below reads it as the receiver.
    */
   private static Class targetClass;
   private static Method cachedMethod;

   public static void startDialActivity(Object activity, Object phoneNumber) {
      try {
         Class cachedClass = targetClass;
         Method dialMethod = cachedMethod;
         if (dialMethod == null) {
            try {
               Class activityType = FunctionDelegateComparator.classForName("android.app.Activity");
               Class stringType = FunctionDelegateComparator.classForName("java.lang.String");
               // Activity comes first, then the String, matching the argument order passed to
               // invoke.
               Class[] paramTypes = new Class[]{activityType, stringType};
               Class returnType = Void.TYPE;
               Class utilityType = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.ShareUtility");
               targetClass = utilityType;
               dialMethod = ReflectUtil.findMethod(utilityType, "startDialActivity", paramTypes, returnType);
               dialMethod.setAccessible(true);
               cachedMethod = dialMethod;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            // If startDialActivity is static the receiver is ignored and the Class object only
            // fills that slot.
            dialMethod.invoke(targetClass, activity, phoneNumber);
         } catch (InvocationTargetException e) {
            // Rethrows the exception thrown by startDialActivity itself.
            throw e.getCause();
         } catch (IllegalAccessException e) {
            throw e.getCause();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // Erasure makes the cast a no-op, so any throwable is rethrown exactly as caught.
      throw (T) thrown;
   }
}
