/*
 * Calls fireOnReset on a given logback LoggerContext through reflection. setAccessible(true) is
 * applied so the method's access level does not block the call. The Method is looked up once and
 * cached in static fields.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ResetEventBridge {

   // Calls fireOnReset() on the given LoggerContext instance through reflection.

   private static Method targetMethod;
   private static Class targetClass;

   public static void fireOnReset(Object target) {
      try {
         Class cls = targetClass;
         Method method = targetMethod;
         if(method == null) {
            try {
               Class[] paramTypes = new Class[0];
               Class returnType = Void.TYPE;
               targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.LoggerContext");
               method = ReflectUtil.findMethod(targetClass, "fireOnReset", paramTypes, returnType);
               method.setAccessible(true);
               targetMethod = method;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            // target must be a LoggerContext: null makes invoke throw NullPointerException, and
            // another type makes it throw IllegalArgumentException.
            method.invoke(target, new Object[0]);
         } catch (InvocationTargetException e) {
            throw e.getCause();
         } catch (IllegalAccessException e) {
            throw e.getCause();
         }
      } catch (Throwable t) {
         // Anything thrown by fireOnReset reaches the caller unwrapped.
         throw sneakyThrow(t);
      }
   }

   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
