/*
 * Returns the int array from ExpandableExtension.getExpandedItems, a no-argument method invoked
 * reflectively on the given target. The Method is cached in static fields after the first
 * successful lookup.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ExpandedItemsGetter {
  private static Class targetClass;

  private static Method targetMethod;

  public static int[] getExpandedItems(Object target) throws Throwable {
    Class clazz = targetClass;
    Method method = targetMethod;
    if (method == null) {
      try {
        Class[] parameterTypes = {};
        // "[I" is the JVM binary name of int[], so the return type is loaded by name like the
        // other types.
        Class returnType = FunctionDelegateComparator.classForName("[I");
        clazz = targetClass = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.expandable.ExpandableExtension");
        method = ReflectUtil.findMethod(clazz,"getExpandedItems",parameterTypes,returnType);
        method.setAccessible(true);
        targetMethod = method;
      }catch(ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      return (int[])method.invoke(target);
    }catch(InvocationTargetException e) {
      throw e.getCause();
    }catch(IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
