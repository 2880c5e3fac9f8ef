/*
 * Passes a byte array to the void logBytesAsHex method of the log CBOR parser class by reflection.
 * The class and Method are found on first use and cached in static fields. Any exception from the
 * lookup or the call escapes unchecked through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class LogHexBridge {
  private static Class targetClass;
  private static Method targetMethod;

  public static void invokeLogBytesAsHex(byte[] bytes) {
    try {
      Class<?> targetClass = LogHexBridge.targetClass;
      Method method = LogHexBridge.targetMethod;
      if (method == null) {
        try {
          Class[] types = new Class[1];
          // "[B" names the byte[] class, matching the single parameter.
          types[0] = FunctionDelegateComparator.classForName("[B");
          Class returnType = void.class;
          targetClass =
              LogHexBridge.targetClass =
              FunctionDelegateComparator.classForName(
                  "com.telmetia.leopard.cbor_commands.LogCborParser");
          method =
              ReflectUtil.findMethod(targetClass, "logBytesAsHex", types,
                  returnType);
          method.setAccessible(true);
          LogHexBridge.targetMethod = method;
        } catch (ClassNotFoundException e) {
          // NoClassDefFoundError is an Error, so the outer catch hands it to rethrow unchanged.
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // Nothing is returned. The Class object is passed as the receiver, so logBytesAsHex must
        // be static.
        method.invoke(targetClass, new Object[] {
            bytes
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
