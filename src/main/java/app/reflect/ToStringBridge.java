/*
 * Returns the toString() text of a FileNamePattern by invoking the method reflectively. The Method
 * is resolved on first use and cached, and target exceptions are unwrapped and thrown under the
 * declared Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ToStringBridge {
  
  private static Class cachedClass;
  private static Method cachedMethod;
  
  /**
   * Reflectively calls {@code toString()} on the given instance.
   */
  public static String toStringOf(Object instance) throws Throwable {
    Class cls = cachedClass;
    Method meth = cachedMethod;
    if (meth == null) {
      try {
        Class[] paramTypes = new Class[] {
        };
        Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
        // The method is looked up on FileNamePattern, but invoke dispatches virtually, so an
        // override in the instance's actual class is the one that runs.
        cachedClass = cls = FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.helper.FileNamePattern");
        meth = ReflectUtil.findMethod(
          cls,
          "toString",
          paramTypes,
          returnType);
        meth.setAccessible(true);
        cachedMethod = meth;
      } catch (ClassNotFoundException ex) {
        throw new NoClassDefFoundError(ex.getMessage());
      }
    }
    try {
      return (String)meth.invoke(instance);
    } catch (InvocationTargetException ex) {
      throw ex.getCause();
    } catch (IllegalAccessException ex) {
      throw ex.getCause();
    }
  }
}
