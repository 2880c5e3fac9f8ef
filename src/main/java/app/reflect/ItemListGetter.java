/*
 * Fetches the IItemList behind a ModelAdapter by reflectively invoking its no-argument getItemList
 * on the target. The Method is found by name, empty parameter list and IItemList return type, then
 * cached for later calls.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.fastadapter.IItemList;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ItemListGetter {
  private static Class targetClass;

  private static Method targetMethod;

  public static IItemList getItemList(Object target) throws Throwable {
    Class clazz = targetClass;
    Method method = targetMethod;
    if (method == null) {
      try {
        Class[] parameterTypes = {};
        Class returnType = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.IItemList");
        clazz = targetClass = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.adapters.ModelAdapter");
        method = ReflectUtil.findMethod(clazz,"getItemList",parameterTypes,returnType);
        method.setAccessible(true);
        targetMethod = method;
      } catch(ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      // Exceptions raised by getItemList are taken out of the InvocationTargetException and thrown
      // as they are.
      return (IItemList)method.invoke(target);
    }catch(InvocationTargetException e) {
      throw e.getCause();
    }catch(IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
