/*
 * Asks the system utility class, by reflection, whether the given Context may write system
 * settings, and returns the boolean from its canWriteSystemSettings(Context). The class and method
 * are resolved on the first call and cached in static fields.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import static app.loader.FunctionDelegateComparator.classForName;

public class SystemUtilityCanWriteSettingsBridge {
  private static Class targetClass;
  private static Method targetMethod;

  /**
   * p0 is typed Object so callers need not name the Context type. It must still be a Context or
   * null, or Method.invoke throws IllegalArgumentException.
   */
  public static boolean canWriteSystemSettings(Object p0) throws NoSuchMethodException {
    try {
      Class clazz = targetClass;
      Method method = targetMethod;
      if (method == null) {
        try {
          Class[] argClazzes = new Class[] {
              classForName("android.content.Context")
          };

          clazz = classForName("com.telmetia.leopard.utilities.SystemUtility");
          Class returnClazz = boolean.class;
          method = ReflectUtil.findMethod(clazz, "canWriteSystemSettings", argClazzes, returnClazz);
          method.setAccessible(true);
          targetClass = clazz;
          targetMethod = method;
        } catch (ClassNotFoundException ex) {
          throw new NoClassDefFoundError(ex.getMessage());
        }
      }

      try {
        Object[] args = new Object[] { p0 };
        // The cast unboxes the Boolean that invoke returns.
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
