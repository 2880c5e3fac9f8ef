/*
 * Calls the two-argument collapse(int, boolean) on an ExpandableExtension instance by reflection,
 * passing the level and a flag. Its own cached Method keeps it apart from Collapser's
 * single-argument collapse of the same name. Failures leave unchecked via rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class LevelCollapser {
  private static Class targetClass;

  private static Method targetMethod;

  public static void collapse(Object target, int level, boolean collapsingProcess) {
    try {
      Class clazz = targetClass;
      Method method = targetMethod;
      if (method == null) {
        try {
          // The int, boolean parameter list is what selects this collapse overload rather than
          // collapse(boolean).
          Class[] parameterTypes = {int.class, boolean.class};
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
        // level and collapsingProcess are boxed for invoke and unboxed to match the parameter
        // types.
        method.invoke(target,level,collapsingProcess);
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
