/*
 * Calls expand(boolean) on an ExpandableExtension instance via reflection, resolving and caching
 * the Method on first use. Unlike Collapser, it declares checked exceptions with throws Throwable
 * rather than rethrowing them unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class Expander {
  private static Class targetClass;

  private static Method targetMethod;

  public static void expand(Object target, boolean expandingProcess) throws Throwable {
    Class clazz = targetClass;
    Method method = targetMethod;
    if (method == null) {
      try {
        Class[] parameterTypes = {boolean.class};
        Class returnType = void.class;
        clazz = targetClass = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.expandable.ExpandableExtension");
        method = ReflectUtil.findMethod(clazz,"expand",parameterTypes,returnType);
        method.setAccessible(true);
        targetMethod = method;
      } catch(ClassNotFoundException e) {
        // A missing class becomes a NoClassDefFoundError carrying the ClassNotFoundException's
        // message, so callers see a linkage error.
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      method.invoke(target,expandingProcess);
    }catch(InvocationTargetException e) {
      throw e.getCause();
    }catch(IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
