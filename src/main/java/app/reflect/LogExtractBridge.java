/*
 * Reflectively calls the void method extractLogsFromGroup on the log CBOR parser class with a List
 * and a CBOR Map, and returns nothing. The Method is looked up once, with both parameter types and
 * a void return type, then cached in a static field for later calls.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Reflective bridge to extractLogsFromGroup. It takes a List and an Map group, in that order.
 */
public class LogExtractBridge {
  private static Class targetClass;
  private static Method targetMethod;

  public static void invokeExtractLogsFromGroup(Object logs, Object group) {
    try {
      Class<?> targetClass = LogExtractBridge.targetClass;
      Method method = LogExtractBridge.targetMethod;
      if (method == null) {
        try {
          Class[] types = new Class[2];
          types[0] = FunctionDelegateComparator.classForName("java.util.List");
          // Both arguments are typed Object here. If logs is not a List or group is not this Map
          // type, invoke throws IllegalArgumentException, which is rethrown unchanged.
          types[1] = FunctionDelegateComparator
              .classForName("co.nstant.in.cbor.model.Map");
          Class returnType = void.class;
          targetClass =
              LogExtractBridge.targetClass =
              FunctionDelegateComparator.classForName(
                  "com.telmetia.leopard.cbor_commands.LogCborParser");
          method =
              ReflectUtil.findMethod(targetClass, "extractLogsFromGroup", types,
                  returnType);
          method.setAccessible(true);
          LogExtractBridge.targetMethod = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // The receiver is the Class object, so the target must be static. invoke returns null for
        // a void method, and that value is discarded.
        method.invoke(targetClass, new Object[] {
            logs,
            group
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
