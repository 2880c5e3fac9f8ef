/*
 * Asks the QR-code parse helper whether a model string is valid by reflectively invoking its
 * isValidModel on a target, with the Method looked up once and cached. The Boolean that
 * Method.invoke returns is unboxed for the caller. Exceptions thrown by isValidModel are unwrapped
 * and propagate through the declared throws Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class QrCodeValidator {

  private static Class cachedClass;
  private static Method cachedMethod;

  public static boolean isValidModel(
      Object target, Object model) throws Throwable {
    Class clazz = cachedClass;
    Method method = cachedMethod;
    if (method == null) {
      try {
        method = ReflectUtil.findMethod(clazz = cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.helper.QrCodeParseHelper"), "isValidModel", new Class[] { FunctionDelegateComparator.classForName("java.lang.String") }, boolean.class);
        method.setAccessible(true);
        cachedMethod = method;
      } catch (ClassNotFoundException ex) { throw new NoClassDefFoundError(ex.getMessage());}
    }
    try { return ((Boolean)method.invoke(target, model)).booleanValue(); }
    catch (InvocationTargetException ex) { throw ex.getCause(); }
    catch (IllegalAccessException ex) { throw ex.getCause(); }
  }
}
