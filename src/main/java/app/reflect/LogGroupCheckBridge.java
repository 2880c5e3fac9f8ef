/*
 * Asks the log CBOR parser class, through its isLogGroup method, about a given CBOR Map and
 * returns the boolean answer. The first call resolves the class and the Map-parameter method and
 * caches them statically. Later calls invoke the cached Method directly, and any exception is
 * rethrown undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class LogGroupCheckBridge {
  private static Class targetClass;
  private static Method targetMethod;

  public static boolean invokeIsLogGroup(Object group) {
    try {
      // The locals shadow the static fields, so the chained assignments below fill the cache and
      // the locals at once.
      Class<?> targetClass = LogGroupCheckBridge.targetClass;
      Method method = LogGroupCheckBridge.targetMethod;
      if (method == null) {
        try {
          Class[] types = new Class[1];
          types[0] = FunctionDelegateComparator
              .classForName("co.nstant.in.cbor.model.Map");
          Class returnType = boolean.class;
          targetClass =
              LogGroupCheckBridge.targetClass =
              FunctionDelegateComparator.classForName(
                  "com.telmetia.leopard.cbor_commands.LogCborParser");
          method =
              ReflectUtil.findMethod(targetClass, "isLogGroup", types,
                  returnType);
          method.setAccessible(true);
          LogGroupCheckBridge.targetMethod = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        Boolean result =
            (Boolean) method.invoke(targetClass, new Object[] {
                group
            });
        return result.booleanValue();
      } catch (InvocationTargetException e) {
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable $ex) {
      throw rethrow($ex);
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown)
      throws T {
    throw (T) thrown;
  }
}
