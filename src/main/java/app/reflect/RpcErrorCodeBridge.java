/*
 * Fetches an int error code from a CBOR data item by reflectively calling getRpcErrorCode on the
 * SenseCborParser class. The first call loads the class, finds the method with a DataItem
 * parameter and an int return, and caches it. Later calls reuse the cached Method, and all
 * exceptions are rethrown as thrown.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class RpcErrorCodeBridge {
  private static Class targetClass;
  private static Method targetMethod;

  public static int invokeGetRpcErrorCode(Object result) {
    try {
      Class<?> targetClass = RpcErrorCodeBridge.targetClass;
      Method method = RpcErrorCodeBridge.targetMethod;
      if (method == null) {
        try {
          Class[] types = new Class[1];
          types[0] = FunctionDelegateComparator
              .classForName("co.nstant.in.cbor.model.DataItem");
          Class returnType = int.class;
          targetClass =
              RpcErrorCodeBridge.targetClass =
              FunctionDelegateComparator.classForName(
                  "com.telmetia.leopard.cbor_commands.SenseCborParser");
          method =
              ReflectUtil.findMethod(targetClass, "getRpcErrorCode", types,
                  returnType);
          method.setAccessible(true);
          RpcErrorCodeBridge.targetMethod = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        Integer errorCode =
            (Integer) method.invoke(targetClass, new Object[] {
                result
            });
        return errorCode.intValue();
      } catch (InvocationTargetException e) {
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable $ex) {
      // Reached for lookup errors, the unwrapped target exception and invoke's own argument errors
      // alike.
      throw rethrow($ex);
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown)
      throws T {
    throw (T) thrown;
  }
}
