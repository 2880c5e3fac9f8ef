/*
 * Reflectively calls the void addLogToList method of the log CBOR parser class with a List and a
 * LockLog object. The class and a method taking those two parameter types are resolved once and
 * cached statically. After that, each call only invokes, and exceptions are rethrown undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class LogListBridge {
  private static Class targetClass;
  private static Method targetMethod;

  public static void invokeAddLogToList(Object logs, Object log) {
    try {
      Class<?> targetClass = LogListBridge.targetClass;
      Method method = LogListBridge.targetMethod;
      if (method == null) {
        try {
          Class[] types = new Class[2];
          types[0] = FunctionDelegateComparator.classForName("java.util.List");
          // The second parameter type comes from the lock log model class. Loading it can raise
          // ClassNotFoundException, which becomes NoClassDefFoundError.
          types[1] = FunctionDelegateComparator
              .classForName("com.telmetia.leopard.model.lock_logs.LockLog");
          Class returnType = void.class;
          targetClass =
              LogListBridge.targetClass =
              FunctionDelegateComparator.classForName(
                  "com.telmetia.leopard.cbor_commands.LogCborParser");
          method =
              ReflectUtil.findMethod(targetClass, "addLogToList", types,
                  returnType);
          method.setAccessible(true);
          LogListBridge.targetMethod = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // The Class object is the receiver, so the method must be static. Any result is ignored.
        method.invoke(targetClass, new Object[] {
            logs,
            log
        });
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
