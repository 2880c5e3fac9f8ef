/*
 * Calls the bind method of a view-binding class through reflection, handing it a view and
 * returning the binding. The lookup runs once and is cached in static fields, so later calls only
 * invoke; exceptions thrown inside bind reach the caller unwrapped.
 */
package app.reflect;

import com.telmetia.leopard.databinding.MapShowListHomeBodyBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class MapShowListHomeBodyBinder {
  private static Class cachedClass;
  private static Method cachedMethod;

  public static MapShowListHomeBodyBinding bind(Object view) throws Throwable {
    if (cachedMethod == null) {
      try {
        Class[] paramTypes = new Class[1];
        paramTypes[0] = FunctionDelegateComparator.classForName("android.view.View");
        Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.MapShowListHomeBodyBinding");
        cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.MapShowListHomeBodyBinding");

        // The match needs the name, the single View parameter and the binding return type.
        Method method = ReflectUtil.findMethod(cachedClass, "bind", paramTypes, returnType);
        method.setAccessible(true);
        // Stored only after setAccessible succeeds, so a failed lookup leaves the cache null and
        // is retried on the next call.
        cachedMethod = method;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }

    try {
      return (MapShowListHomeBodyBinding)cachedMethod.invoke(cachedClass, view);
    } catch (InvocationTargetException e) {
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
