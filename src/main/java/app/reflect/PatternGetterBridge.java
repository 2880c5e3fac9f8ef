/*
 * Returns the pattern string of a FileNamePattern by reflectively invoking its no-argument
 * getPattern method. First use loads the class, resolves the Method with a String return type,
 * makes it accessible and caches it. Later calls go straight to invoke, and any throwable is
 * rethrown undeclared with its original type.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class PatternGetterBridge {
  
  private static Class cachedClass;
  private static Method cachedMethod;
  
  /**
   * Reflectively calls {@code getPattern()} on the given instance.
   */
  public static String getPattern(Object instance) {
    try {
      Class cls = cachedClass;
      Method meth = cachedMethod;
      // Because the fields are static, the cached Method is shared by all callers of this class
      // for as long as the class stays loaded.
      if (meth == null) {
        try {
          Class[] paramTypes = new Class[] {
          };
          Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
          cachedClass = cls = FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.helper.FileNamePattern");
          meth = ReflectUtil.findMethod(
            cls,
            "getPattern",
            paramTypes,
            returnType);
          meth.setAccessible(true);
          cachedMethod = meth;
        } catch (ClassNotFoundException ex) {
          throw new NoClassDefFoundError(ex.getMessage());
        }
      }
      try {
        // The instance must be a FileNamePattern; otherwise invoke throws
        // IllegalArgumentException, which the outer catch rethrows unchanged.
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
