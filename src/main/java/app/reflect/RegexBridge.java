/*
 * Calls toRegex() reflectively on a FileNamePattern and returns its String result, caching the
 * resolved Method after the first lookup. Errors reach callers with their original type through
 * the rethrow helper, so the method declares no checked exceptions.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class RegexBridge {
  
  private static Class cachedClass;
  private static Method cachedMethod;
  
  /**
   * Reflectively calls {@code toRegex()} on the given instance.
   */
  public static String toRegex(Object instance) {
    try {
      Class cls = cachedClass;
      Method meth = cachedMethod;
      if (meth == null) {
        try {
          Class[] paramTypes = new Class[] {
          };
          // The String return type and the FileNamePattern class are both loaded by name. A
          // missing class becomes a NoClassDefFoundError carrying the ClassNotFoundException
          // message.
          Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
          cachedClass = cls = FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.helper.FileNamePattern");
          meth = ReflectUtil.findMethod(
            cls,
            "toRegex",
            paramTypes,
            returnType);
          meth.setAccessible(true);
          cachedMethod = meth;
        } catch (ClassNotFoundException ex) {
          throw new NoClassDefFoundError(ex.getMessage());
        }
      }
      try {
        // A null instance makes invoke throw NullPointerException, because toRegex is called as an
        // instance method; that exception passes through the outer catch unchanged.
        return (String)meth.invoke(instance);
      } catch (InvocationTargetException ex) {
        throw ex.getCause();
      } catch (IllegalAccessException ex) {
        throw ex.getCause();
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  /**
   * Throws the given throwable without declaring it.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
