/*
 * Passes a QR-code string to the QR-code parse helper's parseQrCode on a target, reflectively and
 * with the Method cached in a static field after its first lookup. A qrCode argument that is not a
 * String fails inside Method.invoke. The helper's own exceptions are unwrapped and propagate via
 * throws Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class QrCodeParser {

  private static Class cachedClass;
  private static Method cachedMethod;

  public static void parseQrCode(
      Object target, Object qrCode) throws Throwable {
    Class clazz = cachedClass;
    Method method = cachedMethod;
    if (method == null) {
      try {
        method = ReflectUtil.findMethod(clazz = cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.helper.QrCodeParseHelper"), "parseQrCode", new Class[] { FunctionDelegateComparator.classForName("java.lang.String") }, void.class);
        method.setAccessible(true);
        cachedMethod = method;
      } catch (ClassNotFoundException ex) { throw new NoClassDefFoundError(ex.getMessage());}
    }
    try { method.invoke(target, qrCode); }
    catch (InvocationTargetException ex) { throw ex.getCause(); }
    catch (IllegalAccessException ex) { throw ex.getCause(); }
  }
}
