/*
 * Calls collapse(boolean) on an ExpandableExtension instance through reflection and keeps the
 * resolved Method in static fields after the first lookup. Any Throwable from the lookup or the
 * call, checked or not, is rethrown unchanged through rethrow, so the public method needs no
 * throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class Collapser {
  private static Class targetClass;

  private static Method targetMethod;

  public static void collapse(Object target, boolean collapsingProcess) {
    try {
      Class clazz = targetClass;
      Method method = targetMethod;
      if (method == null) {
        try {
          Class[] parameterTypes = {boolean.class};
          Class returnType = void.class;
          clazz = targetClass = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.expandable.ExpandableExtension");
          method = ReflectUtil.findMethod(clazz,"collapse",parameterTypes,returnType);
          method.setAccessible(true);
          targetMethod = method;
        }catch(ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // The boolean is boxed for invoke and unboxed again to match the single boolean parameter;
        // the void result is discarded.
        method.invoke(target,collapsingProcess);
      }catch(InvocationTargetException e) {
        throw e.getCause();
      }catch(IllegalAccessException e) {
        throw e.getCause();
      }
    }catch(Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  // Rethrows any throwable unchecked, without wrapping it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
