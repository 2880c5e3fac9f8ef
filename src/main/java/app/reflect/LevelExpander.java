/*
 * Reflectively calls expand(int, boolean) on an ExpandableExtension instance, passing a level and
 * a flag. The Method is cached in static fields separate from Expander's, which targets
 * expand(boolean), and checked exceptions are declared with throws Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class LevelExpander {
  private static Class targetClass;

  private static Method targetMethod;

  public static void expand(Object target, int level, boolean expandingProcess) throws Throwable {
    Class clazz = targetClass;
    Method method = targetMethod;
    if (method == null) {
      try {
        Class[] parameterTypes = {int.class,boolean.class};
        Class returnType = void.class;
        clazz = targetClass = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.expandable.ExpandableExtension");
        method = ReflectUtil.findMethod(clazz,"expand",parameterTypes,returnType);
        method.setAccessible(true);
        targetMethod = method;
      }catch(ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      method.invoke(target,level,expandingProcess);
    }catch(InvocationTargetException e) {
      // The exception thrown by expand itself is rethrown in place of the
      // InvocationTargetException wrapper.
      throw e.getCause();
    }catch(IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
