/*
 * Returns the boolean answer of isLogIndexKey on the log CBOR parser class for one data item,
 * calling it by reflection. The class and Method are resolved on the first call only and cached in
 * static fields. Failures are rethrown as they are, without checked declarations.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Reflective bridge to isLogIndexKey, which takes one DataItem argument.
 */
public class LogIndexKeyCheckBridge {
  private static Class targetClass;
  private static Method targetMethod;

  public static boolean invokeIsLogIndexKey(Object key) {
    try {
      Class<?> targetClass = LogIndexKeyCheckBridge.targetClass;
      Method method = LogIndexKeyCheckBridge.targetMethod;
      // The null check is the only cache test. targetClass is written before targetMethod, so once
      // the method is cached, the class is too.
      if (method == null) {
        try {
          Class[] types = new Class[1];
          types[0] = FunctionDelegateComparator
              .classForName("co.nstant.in.cbor.model.DataItem");
          Class returnType = boolean.class;
          targetClass =
              LogIndexKeyCheckBridge.targetClass =
              FunctionDelegateComparator.classForName(
                  "com.telmetia.leopard.cbor_commands.LogCborParser");
          method =
              ReflectUtil.findMethod(targetClass, "isLogIndexKey", types,
                  returnType);
          method.setAccessible(true);
          LogIndexKeyCheckBridge.targetMethod = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        Boolean result =
            (Boolean) method.invoke(targetClass, new Object[] {
                key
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
