package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class GreaterOrEqualChecker {
   private static Class<?> cachedClass;
   private static Method cachedMethod;

   /**
    * Calls isGreaterOrEqual on target with other; the method is looked up on Level, which is also
    * its parameter type.
    */
   public static  boolean isGreaterOrEqual(Object target, Object other) {
      try {
         Class<?> owner = cachedClass;
         Method method = cachedMethod;
         if (method == null) {
            try {
               // other must be an Level or null, or invoke throws IllegalArgumentException, which
               // rethrow$ passes on unchanged.
               Class<?>[] paramTypes = new Class[]{FunctionDelegateComparator.classForName("ch.qos.logback.classic.Level")};
               Class<Boolean> returnType = boolean.class;
               method = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.Level"), "isGreaterOrEqual", paramTypes, returnType);
               method.setAccessible(true);
               cachedMethod = method;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            // invoke boxes a primitive boolean result, so unboxing here never meets null.
            return (Boolean)method.invoke(target, other);
         } catch (InvocationTargetException e) {
            throw e.getCause();
         } catch (IllegalAccessException e) {
            throw e.getCause();
         }
      } catch (Throwable undeclared) {
         throw rethrow$(undeclared);
      }
   }

   // Rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
