/*
 * Calls withSelectionListener on a target by reflection and returns the result as a
 * SelectExtension. Its owner class, parameter type and return type are all loaded from fixed
 * class-name strings. The first call looks up the Method and caches it, and failures reach the
 * caller through throws Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.fastadapter.select.SelectExtension;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SelectionListenerSetter {
   private static Class<?> cachedClass;
   private static Method cachedMethod;

   /**
    * Calls withSelectionListener on target and returns its SelectExtension result; failures propagate as
    * the declared Throwable.
    */
   public static  SelectExtension withSelectionListener(Object target, Object listener) throws Throwable {
      Class<?> owner = cachedClass;
      Method method = cachedMethod;
      if (method == null) {
         try {
            // listener must be an instance of this class or null, otherwise invoke throws
            // IllegalArgumentException.
            Class<?>[] paramTypes = new Class[]{FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.uise99.eoDhY1")};
            Class<?> returnType = FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.uise99.jNyfz6.slYZh1");
            method = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.uise99.jNyfz6.slYZh1"), "withSelectionListener", paramTypes, returnType);
            method.setAccessible(true);
            cachedMethod = method;
         } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
         }
      }

      try {
         // The returned object is cast to SelectExtension; an object of another type makes the
         // cast throw ClassCastException.
         return (SelectExtension)method.invoke(target, listener);
      } catch (InvocationTargetException e) {
         throw e.getCause();
      } catch (IllegalAccessException e) {
         throw e.getCause();
      }
   }
}
