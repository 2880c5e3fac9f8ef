/*
 * Calls getAllItems on the FastAdapter library's AdapterUtil class by reflection, passing a
 * FastAdapter and returning the List it gives back. The class and Method are resolved on the first
 * call and kept in static fields, so later calls skip the lookup.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AllItemsGetter {
  private static Class targetClass;

  private static Method targetMethod;

  public static List getAllItems(Object target) throws Throwable {
    Class clazz = targetClass;
    Method method = targetMethod;
    // A null cached method means no earlier call finished resolving it, so the lookup is tried
    // again on each call until one succeeds.
    if (method == null) {
      try {
        Class[] parameterTypes = {FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.FastAdapter")};
        Class returnType = FunctionDelegateComparator.classForName("java.util.List");
        clazz = targetClass = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.utils.AdapterUtil");
        method = ReflectUtil.findMethod(clazz,"getAllItems",parameterTypes,returnType);
        // setAccessible lets invoke reach the method even if it is not public, instead of failing
        // with IllegalAccessException.
        method.setAccessible(true);
        targetMethod = method;
      }catch(ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      Object[] arguments = {target};
      return (List)method.invoke(targetClass,arguments);
    }catch(InvocationTargetException e) {
      // Errors thrown inside getAllItems reach the caller as themselves, not wrapped in
      // InvocationTargetException.
      throw e.getCause();
    }catch(IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
