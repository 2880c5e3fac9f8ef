/*
 * Calls isBuildReleaseVersion(String) on the system utility class by reflection and returns its
 * boolean. The first call resolves the class and method and caches them in static fields, and
 * later calls only invoke them.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import static app.loader.FunctionDelegateComparator.classForName;

public class SystemUtilityIsReleaseBridge {
  private static Class targetClass;
  private static Method targetMethod;

  /**
   * p0 must be a String or null. Any other type makes Method.invoke throw
   * IllegalArgumentException, which the outer catch rethrows.
   */
  public static boolean isBuildReleaseVersion(Object p0) throws NoSuchMethodException {
    try {
      Class clazz = targetClass;
      Method method = targetMethod;
      if (method == null) {
        try {
          Class[] argClazzes = new Class[] {
              classForName("java.lang.String")
          };

          clazz = classForName("com.telmetia.leopard.utilities.SystemUtility");
          Class returnClazz = boolean.class;
          // The lookup asks for the primitive boolean.class, which matches a target that returns
          // boolean rather than Boolean.
          method = ReflectUtil.findMethod(clazz, "isBuildReleaseVersion", argClazzes, returnClazz);
          method.setAccessible(true);
          targetClass = clazz;
          targetMethod = method;
        } catch (ClassNotFoundException ex) {
          throw new NoClassDefFoundError(ex.getMessage());
        }
      }

      try {
        Object[] args = new Object[] { p0 };
        return (boolean) method.invoke(clazz, args);
      } catch (InvocationTargetException ex) {
        throw ex.getCause();
      } catch (IllegalAccessException ex) {
        throw ex.getCause();
      }
    } catch (Throwable ex) { throw sneakyThrow(ex); }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T { throw (T) t; }
}
