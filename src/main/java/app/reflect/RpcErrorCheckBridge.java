/*
 * Returns the boolean from hasRpcErrorCode on the SenseCborParser class for a given data item,
 * called by reflection. The class and Method are resolved on the first call and cached in static
 * fields. Exceptions from resolution or from the target are rethrown without declaration.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class RpcErrorCheckBridge {
  private static Class targetClass;
  private static Method targetMethod;

  public static boolean invokeHasRpcErrorCode(Object result) {
    try {
      Class<?> targetClass = RpcErrorCheckBridge.targetClass;
      Method method = RpcErrorCheckBridge.targetMethod;
      if (method == null) {
        // If any step here throws, the static Method stays null, so the next call repeats the
        // whole lookup.
        try {
          Class[] types = new Class[1];
          types[0] = FunctionDelegateComparator
              .classForName("co.nstant.in.cbor.model.DataItem");
          Class returnType = boolean.class;
          targetClass =
              RpcErrorCheckBridge.targetClass =
              FunctionDelegateComparator.classForName(
                  "com.telmetia.leopard.cbor_commands.SenseCborParser");
          method =
              ReflectUtil.findMethod(targetClass, "hasRpcErrorCode", types,
                  returnType);
          method.setAccessible(true);
          RpcErrorCheckBridge.targetMethod = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        Boolean hasError =
            (Boolean) method.invoke(targetClass, new Object[] {
                result
            });
        return hasError.booleanValue();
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
