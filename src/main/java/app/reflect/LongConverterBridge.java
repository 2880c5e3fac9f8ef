/*
 * Calls ArrayBuilder's convert method by reflection with one long and returns the result as a
 * DataItem. The Method is found on the first call and stored in static fields for reuse. An
 * exception thrown by the target reaches the caller as itself, not wrapped.
 */
package app.reflect;

import co.nstant.in.cbor.model.DataItem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class LongConverterBridge {
   private static Class targetClass;
   private static Method targetMethod;

   public static DataItem convert(Object target, long value) throws Throwable {
      Class cachedClass = targetClass;
      Method method = targetMethod;
      // Resolve and cache the target method on first use
      if(method == null) {
         try {
            // Long.TYPE is the primitive long class, so the lookup does not match an overload
            // taking a boxed Long.
            Class[] parameterTypes = new Class[]{Long.TYPE};
            Class returnType = FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.bFN3p6.jP2yq3");
            method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.builder.ArrayBuilder"), "convert", parameterTypes, returnType);
            method.setAccessible(true);
            targetMethod = method;
         } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
         }
      }

      try {
         // The long is boxed for invoke, and reflection unboxes it again for the primitive
         // parameter.
         return (DataItem)method.invoke(target, new Object[]{Long.valueOf(value)});
      } catch (InvocationTargetException e) {
         throw e.getCause();
      } catch (IllegalAccessException e) {
         throw e.getCause();
      }
   }
}
