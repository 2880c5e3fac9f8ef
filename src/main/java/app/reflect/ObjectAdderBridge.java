/*
 * Adds one item to a CBOR Array by calling Array.add through reflection and returns the Array that
 * add gives back. The Method is resolved once into static fields and reused on every later call.
 * Every failure, checked or not, leaves through rethrow, so add declares no throws clause.
 */
package app.reflect;

import co.nstant.in.cbor.model.Array;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls add on Array, which takes a jP2yq3 and returns a Array.
 */
public class ObjectAdderBridge {
   private static Class targetClass;
   private static Method targetMethod;

   public static Array add(Object target, Object argument) {
      try {
         Class cachedClass = targetClass;
         Method method = targetMethod;
         // Resolve and cache the target method on first use
         if(method == null) {
            try {
               Class parameterType = FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.DataItem");
               Class returnType = FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.Array");
               // The lookup requires add to take exactly a DataItem and to return Array, and it
               // fills targetClass as a side effect.
               method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.Array"), "add", new Class[]{parameterType}, returnType);
               method.setAccessible(true);
               targetMethod = method;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            // argument is typed Object, so invoke wraps it in a one-element array and a null
            // argument reaches add as null; the cast fails if the result is not an Array.
            return (Array)method.invoke(target, argument);
         } catch (InvocationTargetException e) {
            throw e.getCause();
         } catch (IllegalAccessException e) {
            throw e.getCause();
         }
      } catch (Throwable error) {
         throw rethrow(error);
      }
   }

   // Throws any throwable without declaring it as checked
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // T is inferred as RuntimeException at the call site, so the throwable leaves unchanged; the
      // return type only serves throw rethrow(error).
      throw (T) thrown;
   }
}
