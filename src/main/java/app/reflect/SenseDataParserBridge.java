/*
 * Calls processLockDataResponse on the SenseCborParser class by reflection with a response byte
 * array, and returns the resulting DataItem. It matches the log parser bridge of the same method
 * name but targets a different class. Each bridge keeps its own cached Method in its own static
 * fields.
 */
package app.reflect;

import co.nstant.in.cbor.model.DataItem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class SenseDataParserBridge {
  private static Class targetClass;
  private static Method targetMethod;

  public static DataItem invokeSenseProcessLockDataResponse(byte[] response) {
    try {
      Class<?> targetClass = SenseDataParserBridge.targetClass;
      Method method = SenseDataParserBridge.targetMethod;
      if (method == null) {
        try {
          // The method is selected by its name, a single byte[] parameter given as "[B", and a
          // DataItem return type.
          Class[] types = new Class[1];
          types[0] = FunctionDelegateComparator.classForName("[B");
          Class returnType = FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.DataItem");
          targetClass =
              SenseDataParserBridge.targetClass =
              FunctionDelegateComparator.classForName(
                  "com.telmetia.leopard.cbor_commands.SenseCborParser");
          method =
              ReflectUtil.findMethod(targetClass, "processLockDataResponse",
                  types, returnType);
          method.setAccessible(true);
          SenseDataParserBridge.targetMethod = method;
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
