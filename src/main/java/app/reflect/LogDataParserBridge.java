/*
 * Feeds a raw byte array response to processLockDataResponse on the log CBOR parser class by
 * reflection, and returns the resulting DataItem. The first call resolves the class and the method
 * with a byte[] parameter and caches them in static fields. Later calls go straight to invoke.
 */
package app.reflect;

import co.nstant.in.cbor.model.DataItem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Reflective bridge to processLockDataResponse on LogCborParser. It returns a DataItem.
 */
public class LogDataParserBridge {
  private static Class targetClass;
  private static Method targetMethod;

  public static DataItem invokeProcessLockDataResponse(byte[] response) {
    try {
      Class<?> targetClass = LogDataParserBridge.targetClass;
      Method method = LogDataParserBridge.targetMethod;
      if (method == null) {
        try {
          Class[] types = new Class[1];
          // "[B" is the JVM binary name of byte[], so the lookup matches a method whose single
          // parameter is a byte array.
          types[0] = FunctionDelegateComparator.classForName("[B");
          Class returnType = FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.DataItem");
          targetClass =
              LogDataParserBridge.targetClass =
              FunctionDelegateComparator.classForName(
                  "com.telmetia.leopard.cbor_commands.LogCborParser");
          method =
              ReflectUtil.findMethod(targetClass, "processLockDataResponse",
                  types, returnType);
          method.setAccessible(true);
          LogDataParserBridge.targetMethod = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        DataItem result =
            (DataItem) method.invoke(targetClass, new Object[] {
                response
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
