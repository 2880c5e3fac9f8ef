/*
 * Looks up a localized message through JSR47Logger.getResourceMessage by reflection. The first
 * call loads ResourceBundle, String and JSR47Logger, finds the method through ReflectUtil by name,
 * parameter types and String return type, makes it accessible and caches it. Each call then
 * invokes it on target with the bundle and key and returns the string, passing on any exception
 * from the method unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ResourceMessageLookup {
   private static Class lookupClass;
   /**
    * A static cache, so every caller shares the one Method after the first lookup.
    */
   private static Method lookupMethod;

   /**
    * Calls JSR47Logger.getResourceMessage(ResourceBundle, String) on target and returns its String; the
    * Method is cached after the first successful lookup.
    */
   public static String lookupResourceMessage(Object target, Object bundle, Object key) {
      try {
         Method method = lookupMethod;
         if (method == null) {
            try {
               // Both parameter types must be loaded before the lookup, since the match is on
               // exact types: ResourceBundle first, then String.
               Class[] parameterTypes = {FunctionDelegateComparator.classForName("java.util.ResourceBundle"),
                     FunctionDelegateComparator.classForName("java.lang.String")};
               Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
               method = ReflectUtil.findMethod(lookupClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.logging.JSR47Logger"),
                     "getResourceMessage", parameterTypes, returnType);
               method.setAccessible(true);
               lookupMethod = method;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            // The bundle and key are untyped here; an argument of the wrong type makes invoke
            // throw IllegalArgumentException, which is rethrown without unwrapping.
            return (String)method.invoke(target, bundle, key);
         } catch (IllegalAccessException e) {
            throw e.getCause();
         } catch (InvocationTargetException e) {
            throw e.getCause();
         }
      } catch (Throwable t) {
         // Catching Throwable also covers Errors, so a NoClassDefFoundError from the lookup leaves
         // through this path unchanged.
         throw rethrowUnchecked(t);
      }
   }

   // Rethrows any throwable without it having to be declared.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
