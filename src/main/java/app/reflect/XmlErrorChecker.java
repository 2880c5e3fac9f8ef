package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflection proxy for calling hasXMLParsingErrors(long) on the target.
 */
public class XmlErrorChecker {

  // Will initialize both cachedClass and cachedMethod to null at class load
  private static Class cachedClass;
  private static Method cachedMethod;

  /**
   * Proxies a call to target.hasXMLParsingErrors(long)
   * @return The boolean result of hasXMLParsingErrors(long startTime) 
   * as a Java boolean.
   * @throws Throwable if the corresponding hasXMLParsingErrors(long startTime)
   * method throws it.
   * 
   */
  public static boolean hasXmlParsingErrors(Object target, long startTime) {
    try {
      Class clazz = cachedClass;
      Method method = cachedMethod;
      if (method == null) {
        try {
          Class[] paramClasses = new Class[] {
              long.class, 
          };
          clazz = cachedClass
            = FunctionDelegateComparator.classForName("ch.qos.logback.core.status.StatusUtil");
          method
            = ReflectUtil.findMethod(clazz, "hasXMLParsingErrors", paramClasses, 
                boolean.class);
          method.setAccessible(true);
          cachedMethod = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // startTime is boxed to Long and unboxed again by invoke. With a boolean return type the
        // result comes back as a Boolean, unboxed here.
        return (Boolean) method.invoke(target, startTime);
      } catch (InvocationTargetException e) {
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable t) {
      // sneakyThrow never returns. Checked exceptions from hasXMLParsingErrors escape even though
      // this method declares none.
      throw sneakyThrow(t);
    }
  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
