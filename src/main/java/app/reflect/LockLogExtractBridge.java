/*
 * Reflectively calls extractLockLogs on the log CBOR parser class with one data item, and returns
 * the List it gives back, untyped and unchanged. The class and Method are resolved together on the
 * first call and cached in static fields. Errors are rethrown without being declared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Reflective bridge to extractLockLogs, which takes a DataItem and returns a raw List.
 */
public class LockLogExtractBridge {
  private static Class targetClass;
  private static Method targetMethod;

  public static List invokeExtractLockLogs(Object data) {
    try {
      Class<?> targetClass = LockLogExtractBridge.targetClass;
      Method method = LockLogExtractBridge.targetMethod;
      if (method == null) {
        // Only the first call reaches this block. If classForName or findMethod throws,
        // targetMethod stays null and the next call starts over.
        try {
          Class[] types = new Class[1];
          types[0] = FunctionDelegateComparator
              .classForName("co.nstant.in.cbor.model.DataItem");
          Class returnType = FunctionDelegateComparator.classForName("java.util.List");
          targetClass =
              LockLogExtractBridge.targetClass =
              FunctionDelegateComparator.classForName(
                  "com.telmetia.leopard.cbor_commands.LogCborParser");
          method =
              ReflectUtil.findMethod(targetClass, "extractLockLogs", types,
                  returnType);
          method.setAccessible(true);
          LockLogExtractBridge.targetMethod = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        List result =
            (List) method.invoke(targetClass, new Object[] {
                data
            });
        return result;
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
