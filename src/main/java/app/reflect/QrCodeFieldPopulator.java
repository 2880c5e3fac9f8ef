/*
 * Hands a list of fields to the QR-code parse helper's populateFields on a target, through a
 * Method looked up by name, a List parameter and a void return type on the first call and cached
 * afterwards. The declared throws Throwable lets the helper's unwrapped exception pass to the
 * caller unchanged.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class QrCodeFieldPopulator {

  private static Class cachedClass;
  private static Method cachedMethod;

  public static void populateFields(
      Object target, Object fields) throws Throwable {
    Class clazz = cachedClass;
    Method method = cachedMethod;
    if (method == null) {
      try {
        method = ReflectUtil.findMethod(clazz = cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.helper.QrCodeParseHelper"), "populateFields", new Class[] { FunctionDelegateComparator.classForName("java.util.List") }, void.class);
        method.setAccessible(true);
        cachedMethod = method;
      } catch (ClassNotFoundException ex) { throw new NoClassDefFoundError(ex.getMessage());}
    }
    try { method.invoke(target, fields); }
    catch (InvocationTargetException ex) { throw ex.getCause(); }
    catch (IllegalAccessException ex) { throw ex.getCause(); }
  }
}
