package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflection proxy for calling getLocalName() on the target.
 */
public class LocalNameProvider {

  // Will initialize both cachedClass and cachedMethod to null at class load
  private static Class cachedClass;
  private static Method cachedMethod;

  /**
   * Proxies a call to target.getLocalName()
   * @return The String as returned by getLocalName(). 
   * @throws Throwable if the corresponding getLocalName()
   * method throws it.
   * 
   */
  public static String getLocalName(Object target) throws Throwable {
    Class clazz = cachedClass;
    Method method = cachedMethod;
    if (method == null) {
      try {
        Class[] paramClasses = new Class[] {};
        clazz = cachedClass
          = FunctionDelegateComparator
          .classForName("ch.qos.logback.core.joran.event.SaxEvent");
        // The return type given to the lookup is String, matching the cast below.
        method
          = ReflectUtil.findMethod(clazz, "getLocalName", paramClasses, 
            FunctionDelegateComparator.classForName("java.lang.String"));
        method.setAccessible(true);
        cachedMethod = method;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      // A null from getLocalName is returned unchanged; the cast never fails for null.
      return (String) method.invoke(target);
    } catch (InvocationTargetException e) {
      // Declared throws Throwable, so the target's exception is rethrown directly without
      // sneakyThrow.
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
  }
  
}
