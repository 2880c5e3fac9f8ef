/*
 * Produces an encrypted byte array from four Strings and a Long by calling encryptPayload on the
 * Wi-Fi payload class through reflection. The class and method are resolved on the first call and
 * cached in static fields. The array the target returns is handed back by the cast without a copy.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import static app.loader.FunctionDelegateComparator.classForName;

public class WifiPayloadEncryptBridge {
  private static Class targetClass;
  private static Method targetMethod;

  public static byte[] encryptPayload(Object p0, Object p1, Object p2, Object p3, Object p4)
      throws NoSuchMethodException {
    try {
      Class clazz = targetClass;
      Method method = targetMethod;
      if (method == null) {
        try {
          // The fifth parameter type is the boxed java.lang.Long, not long.class, so the lookup
          // targets that exact signature.
          Class[] argClazzes = new Class[] {
              classForName("java.lang.String"), classForName("java.lang.String"), classForName("java.lang.String"), classForName("java.lang.String"), classForName("java.lang.Long")
          };

          clazz = classForName("com.telmetia.leopard.model.bridge.WifiPayload");
          Class returnClazz = classForName("[B");
          method = ReflectUtil.findMethod(clazz, "encryptPayload", argClazzes, returnClazz);
          method.setAccessible(true);
          targetClass = clazz;
          targetMethod = method;
        } catch (ClassNotFoundException ex) {
          throw new NoClassDefFoundError(ex.getMessage());
        }
      }

      try {
        // Method.invoke does no conversion between reference types, so p4 must be a Long or null.
        // For example, passing the Integer 30 instead of the Long 30L throws
        // IllegalArgumentException.
        Object[] args = new Object[] { p0, p1, p2, p3, p4 };
        return (byte[]) method.invoke(clazz, args);
      } catch (InvocationTargetException ex) {
        throw ex.getCause();
      } catch (IllegalAccessException ex) {
        throw ex.getCause();
      }
    } catch (Throwable ex) { throw sneakyThrow(ex); }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T { throw (T) t; }
}
