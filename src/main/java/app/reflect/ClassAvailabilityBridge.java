/*
 * Passes a class name to the static ExceptionHelper.isClassAvailable(String) through reflection
 * and returns its answer. The Method is found on the first call and kept, with its declaring
 * class, in static fields, and the class field is used again as the invoke receiver. The boolean
 * comes back boxed and is unboxed before return.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Asks ExceptionHelper.isClassAvailable(String) about a class name, through a Method that is resolved once
 * and cached.
 */
public class ClassAvailabilityBridge {
   private static Class targetClass;
   private static Method targetMethod;

   public static boolean invokeIsClassAvailable(Object fqcn) throws NoSuchMethodException {
      try {
         Class declaringClass = targetClass;
         Method resolved = targetMethod;
         // Only the cached Method is checked for null; both fields are set once a lookup succeeds.
         if(resolved == null) {
            try {
               Class stringClass = FunctionDelegateComparator.classForName("java.lang.String");
               Class[] parameterTypes = new Class[]{stringClass};
               Class returnType = Boolean.TYPE;
               targetClass = declaringClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.ExceptionHelper");
               resolved = ReflectUtil.findMethod(declaringClass, "isClassAvailable", parameterTypes, returnType);
               resolved.setAccessible(true);
               targetMethod = resolved;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            // Static method: the receiver is ignored.
            Object result = resolved.invoke(targetClass, new Object[]{fqcn});
            // fqcn is typed Object; if it is not a String or null, invoke throws
            // IllegalArgumentException before the target runs, and that exception propagates
            // through rethrow.
            return ((Boolean)result).booleanValue();
         } catch (InvocationTargetException e) {
            throw e.getCause();
         } catch (IllegalAccessException e) {
            throw e.getCause();
         }
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   // Throws the given throwable unchecked, so callers need not declare it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
