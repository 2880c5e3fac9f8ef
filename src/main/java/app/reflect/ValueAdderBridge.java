/*
 * Calls ArrayBuilder's add method by reflection with one argument and returns the ArrayBuilder
 * that add gives back. The Method is resolved on the first call and cached in static fields for
 * every later call. An exception thrown by the target reaches the caller as itself, not wrapped.
 */
package app.reflect;

import co.nstant.in.cbor.builder.ArrayBuilder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls add on ArrayBuilder, which takes a jP2yq3 and returns an ArrayBuilder.
 */
public class ValueAdderBridge {
   private static Class targetClass;
   private static Method targetMethod;

   public static ArrayBuilder add(Object target, Object argument) throws Throwable {
      Class cachedClass = targetClass;
      Method method = targetMethod;
      // Resolve and cache the target method on first use
      if(method == null) {
         try {
            Class parameterType = FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.bFN3p6.jP2yq3");
            Class returnType = FunctionDelegateComparator.classForName("co.nstant.in.cbor.builder.ArrayBuilder");
            // The lookup matches on the name add, one parameter of the type named above and an
            // ArrayBuilder return type, and it fills targetClass as a side effect.
            method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.builder.ArrayBuilder"), "add", new Class[]{parameterType}, returnType);
            method.setAccessible(true);
            targetMethod = method;
         } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
         }
      }

      try {
         // argument is typed Object, so invoke wraps it in a one-element array; the cast fails if
         // the returned object is not an ArrayBuilder.
         return (ArrayBuilder)method.invoke(target, argument);
      } catch (InvocationTargetException e) {
         // Unwrapping the InvocationTargetException lets callers catch the target's own exception
         // type.
         throw e.getCause();
      } catch (IllegalAccessException e) {
         throw e.getCause();
      }
   }
}
