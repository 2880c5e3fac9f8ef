package app.reflect;

import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class IntegerTokenConverterPatternConverter {
  /** Owner class and method of the reflective convert call, looked up once. */
  private static Class cachedClass = null;
  private static Method cachedMethod = null;
  /**
   * Only NoSuchMethodException is declared, but any Throwable, checked or not, can leave through
   * rethrow.
   */
  public static String convert(Object theObj, int p0) throws NoSuchMethodException {
    try {
      Class cls = cachedClass;
      java.lang.reflect.Method meth = cachedMethod;
      if (meth == null) {
        try {
          Class[] parameterTypes = new Class[1];
          parameterTypes[0] = Integer.TYPE;
          Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
          cachedClass = cls = FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.helper.IntegerTokenConverter");
          meth = ReflectUtil.findMethod(cls, "convert", parameterTypes, returnType);
          meth.setAccessible(true);
          cachedMethod = meth;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      String ret = null;
      try {
        // p0 is boxed to Integer here, and invoke unboxes it to match the int parameter.
        ret = (String)meth.invoke(theObj, p0);
      } catch (java.lang.reflect.InvocationTargetException e) {
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
      return ret;
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  // Lets a checked throwable pass through a method that does not declare it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased, so a checked throwable passes through with no wrapping.
    throw (T) thrown;
  }
}
