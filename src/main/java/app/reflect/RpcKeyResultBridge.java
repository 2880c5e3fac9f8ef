/*
 * Passes a raw response byte array to getRpcKeyResult on the SenseCborParser class through
 * reflection, and returns the DataItem it produces. Class and Method resolution happen once, on
 * the first call, and the results stay in static fields for every later call. Any failure escapes
 * through rethrow unchanged.
 */
package app.reflect;

import co.nstant.in.cbor.model.DataItem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Reflective bridge to getRpcKeyResult on SenseCborParser. It turns a byte[] response into a
 * DataItem.
 */
public class RpcKeyResultBridge {
  private static Class targetClass;
  private static Method targetMethod;

  public static DataItem invokeGetRpcKeyResult(byte[] response) {
    try {
      Class<?> targetClass = RpcKeyResultBridge.targetClass;
      Method method = RpcKeyResultBridge.targetMethod;
      if (method == null) {
        try {
          Class[] types = new Class[1];
          types[0] = FunctionDelegateComparator.classForName("[B");
          // The expected return type is the CBOR DataItem class, the same type the cast below
          // relies on.
          Class returnType = FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.DataItem");
          targetClass =
              RpcKeyResultBridge.targetClass =
              FunctionDelegateComparator.classForName(
                  "com.telmetia.leopard.cbor_commands.SenseCborParser");
          method =
              ReflectUtil.findMethod(targetClass, "getRpcKeyResult", types,
                  returnType);
          method.setAccessible(true);
          RpcKeyResultBridge.targetMethod = method;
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
