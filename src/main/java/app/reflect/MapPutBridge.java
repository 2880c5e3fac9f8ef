/*
 * Calls put(long, String) on a CBOR MapBuilder by reflection and returns the builder it yields.
 * The method is resolved on first use and cached. Lookup failures surface as NoClassDefFoundError,
 * and target exceptions surface unwrapped.
 */
package app.reflect;

import co.nstant.in.cbor.builder.MapBuilder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls put on an MapBuilder instance reflectively. The resolved Method is kept in a static field.
 */
public class MapPutBridge {
  private static Class targetClass;
  private static Method targetMethod;

  public static MapBuilder invokeMapPut(Object instance, long key, Object value)
      throws Throwable {
    Class targetClass = MapPutBridge.targetClass;
    Method method = MapPutBridge.targetMethod;
    if (method == null) {
      try {
        Class[] types = new Class[2];
        types[0] = long.class;
        // The second parameter is String, although value is typed Object. value must therefore be
        // a String or null, or invoke throws IllegalArgumentException.
        types[1] = FunctionDelegateComparator.classForName("java.lang.String");
        Class returnType = FunctionDelegateComparator.classForName("co.nstant.in.cbor.builder.MapBuilder");
        targetClass =
            MapPutBridge.targetClass =
            FunctionDelegateComparator.classForName(
                "co.nstant.in.cbor.builder.MapBuilder");
        method =
            ReflectUtil.findMethod(targetClass, "put", types, returnType);
        method.setAccessible(true);
        MapPutBridge.targetMethod = method;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      MapBuilder result =
          (MapBuilder) method.invoke(instance, new Object[] {
              key,
              value
          });
      return result;
    } catch (InvocationTargetException e) {
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
