/*
 * Reads the serial number from a QR-code parse helper by calling its no-argument getSerialNumber
 * reflectively on the given receiver and casting the result to String. The lookup runs on the
 * first call, and the class and method are cached in static fields for every later call.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import static app.loader.FunctionDelegateComparator.classForName;

public class QrCodeSerialNumberBridge {
  private static Class targetClass;
  private static Method targetMethod;

  public static String getSerialNumber(Object receiver) {
    try {
      Class clazz = targetClass;
      Method method = targetMethod;
      if (method == null) {
        try {
          Class[] argClazzes = new Class[] {
          };

          clazz = classForName("com.telmetia.leopard.utilities.helper.QrCodeParseHelper");
          Class returnClazz = classForName("java.lang.String");
          method = ReflectUtil.findMethod(clazz, "getSerialNumber", argClazzes, returnClazz);
          method.setAccessible(true);
          targetClass = clazz;
          targetMethod = method;
        } catch (ClassNotFoundException ex) {
          throw new NoClassDefFoundError(ex.getMessage());
        }
      }

      try {
        Object[] args = new Object[] { };
        // A null result from getSerialNumber passes through the cast as null.
        return (String) method.invoke(receiver, args);
      } catch (InvocationTargetException ex) {
        // The target's own exception is rethrown here, then passes through the outer catch
        // undeclared.
        throw ex.getCause();
      } catch (IllegalAccessException ex) {
        throw ex.getCause();
      }
    } catch (Throwable ex) { throw sneakyThrow(ex); }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T { throw (T) t; }
}
