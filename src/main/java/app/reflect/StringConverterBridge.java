/*
 * Calls ArrayBuilder's convert method by reflection with one String and returns the result as a
 * DataItem. The Method is resolved once and stored in static fields for reuse. An exception thrown
 * by the target is passed on as itself, not wrapped.
 */
package app.reflect;

import co.nstant.in.cbor.model.DataItem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class StringConverterBridge {
   private static Class targetClass;
   private static Method targetMethod;

   public static DataItem convert(Object target, Object value) throws Throwable {
      Class cachedClass = targetClass;
      Method method = targetMethod;
      // Resolve and cache the target method on first use
      if(method == null) {
         try {
            // The parameter must be exactly String, so an overload taking a wider type such as
            // CharSequence would not match.
            Class[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("java.lang.String")};
            Class returnType = FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.bFN3p6.jP2yq3");
            method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.builder.ArrayBuilder"), "convert", parameterTypes, returnType);
            method.setAccessible(true);
            targetMethod = method;
         } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
         }
      }

      try {
         // value is typed Object, so invoke wraps it in a one-element array and a null value
         // reaches convert as null.
         return (DataItem)method.invoke(target, value);
      } catch (InvocationTargetException e) {
         throw e.getCause();
      } catch (IllegalAccessException e) {
         throw e.getCause();
      }
   }
}
