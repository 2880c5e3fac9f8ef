/*
 * Reads the Comparator held by a ComparableItemListImpl by reflectively calling its no-argument
 * getComparator method on the given target. The Method is resolved once and cached statically.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Comparator;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ComparatorGetter {
  private static Class targetClass;

  private static Method targetMethod;

  public static Comparator getComparator(Object target) throws Throwable {
    Class clazz = targetClass;
    Method method = targetMethod;
    if (method == null) {
      try {
        // An empty parameter array asks for the no-argument form of getComparator.
        Class[] parameterTypes = {};
        Class returnType = FunctionDelegateComparator.classForName("java.util.Comparator");
        clazz = targetClass = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.utils.ComparableItemListImpl");
        method = ReflectUtil.findMethod(clazz,"getComparator",parameterTypes,returnType);
        method.setAccessible(true);
        targetMethod = method;
      } catch(ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try{
      // If getComparator returns null, the cast still passes and null is returned to the caller.
      return (Comparator)method.invoke(target);
    }catch(InvocationTargetException e) {
      throw e.getCause();
    }catch(IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
