/*
 * Returns the int array from ExpandableExtension.getExpandedItemsRootLevel(int), invoked
 * reflectively on the target with the given level. The Method is resolved on the first call and
 * cached in static fields.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class RootLevelExpandedGetter {
  private static Class targetClass;

  private static Method targetMethod;

  public static int[] getExpandedItemsRootLevel(Object target, int level) throws Throwable {
    Class clazz = targetClass;
    Method method = targetMethod;
    if (method == null) {
      try {
        Class[] parameterTypes = {int.class};
        // "[I" is the binary class name of int[], which matches the array the method returns.
        Class returnType = FunctionDelegateComparator.classForName("[I");
        clazz = targetClass = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.expandable.ExpandableExtension");
        method = ReflectUtil.findMethod(clazz,"getExpandedItemsRootLevel",parameterTypes,returnType);
        method.setAccessible(true);
        targetMethod = method;
      }catch(ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      // A null result passes the int[] cast and is returned as null.
      return (int[])method.invoke(target,level);
    }catch(InvocationTargetException e) {
      throw e.getCause();
    }catch(IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
