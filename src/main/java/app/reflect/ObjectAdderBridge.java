package app.reflect;

import co.vIZkK9.in.fWRm01.bFN3p6.pCqVw7;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls add on pCqVw7, which takes a jP2yq3 and returns a pCqVw7.
 */
public class ObjectAdderBridge {
   private static Class targetClass;
   private static Method targetMethod;

   public static pCqVw7 add(Object target, Object argument) {
      try {
         Class cachedClass = targetClass;
         Method method = targetMethod;
         // Resolve and cache the target method on first use
         if(method == null) {
            try {
               Class parameterType = FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.bFN3p6.jP2yq3");
               Class returnType = FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.bFN3p6.pCqVw7");
               method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.bFN3p6.pCqVw7"), "add", new Class[]{parameterType}, returnType);
               method.setAccessible(true);
               // Stored only after setAccessible succeeds, so a failure is retried on the next
               // call.
               targetMethod = method;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            // argument must be a jP2yq3 or null; other types make invoke throw
            // IllegalArgumentException.
            return (pCqVw7)method.invoke(target, argument);
         } catch (InvocationTargetException e) {
            throw e.getCause();
         } catch (IllegalAccessException e) {
            throw e.getCause();
         }
      } catch (Throwable error) {
         // Checked exceptions escape undeclared, unlike the converter bridges, which declare
         // Throwable.
         throw rethrow(error);
      }
   }

   // Throws any throwable without declaring it as checked
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
