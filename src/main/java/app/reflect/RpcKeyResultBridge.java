package app.reflect;

import co.vIZkK9.in.fWRm01.bFN3p6.jP2yq3;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Reflective bridge to getRpcKeyResult on SenseCborParser. It turns a byte[] response into a
 * jP2yq3.
 */
public class RpcKeyResultBridge {
  private static Class targetClass;
  private static Method targetMethod;

  public static jP2yq3 invokeGetRpcKeyResult(byte[] response) {
    try {
      Class<?> targetClass = RpcKeyResultBridge.targetClass;
      Method method = RpcKeyResultBridge.targetMethod;
      // The fields are not synchronized. A concurrent first call may repeat the lookup, and the
      // last write wins.
      if (method == null) {
        try {
          Class[] types = new Class[1];
          types[0] = FunctionDelegateComparator.classForName("[B");
          Class returnType = FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.bFN3p6.jP2yq3");
          targetClass =
              RpcKeyResultBridge.targetClass =
              FunctionDelegateComparator.classForName(
                  "com.telmetia.leopard.cbor_commands.SenseCborParser");
          method =
              ReflectUtil.findMethod(targetClass, "getRpcKeyResult", types,
                  returnType);
          // setAccessible runs once, before caching, so later calls reuse the accessible Method.
          method.setAccessible(true);
          RpcKeyResultBridge.targetMethod = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // A null returned by the target passes through the cast unchanged.
        jP2yq3 result =
            (jP2yq3) method.invoke(targetClass, new Object[] {
                response
            });
        return result;
      } catch (InvocationTargetException e) {
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable $ex) {
      // A checked exception from the target reaches the caller undeclared.
      throw rethrow($ex);
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown)
      throws T {
    throw (T) thrown;
  }
}
