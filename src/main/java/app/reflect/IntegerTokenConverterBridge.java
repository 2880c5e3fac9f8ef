/*
 * Fetches the IntegerTokenConverter from a FileNamePattern by reflectively calling its no-argument
 * getIntegerTokenConverter method. The lookup happens once and the Method is cached in static
 * fields. The result is cast straight to the IntegerTokenConverter type imported above, and
 * exceptions pass through the rethrow helper with their original type.
 */
package app.reflect;

import ch.qos.logback.core.rolling.helper.IntegerTokenConverter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class IntegerTokenConverterBridge {
  
  private static Class cachedClass;
  private static Method cachedMethod;
  
  /**
   * Reflectively calls {@code getIntegerTokenConverter()} on the given instance.
   */
  public static IntegerTokenConverter getIntegerTokenConverter(Object instance) {
    try {
      Class cls = cachedClass;
      Method meth = cachedMethod;
      if (meth == null) {
        try {
          Class[] paramTypes = new Class[] {
          };
          // The return type is loaded by name and handed to findMethod together with the method
          // name and an empty parameter list.
          Class rtype = FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.helper.IntegerTokenConverter");
          cachedClass = cls = FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.helper.FileNamePattern");
          meth = ReflectUtil.findMethod(
            cls,
            "getIntegerTokenConverter",
            paramTypes,
            rtype);
          meth.setAccessible(true);
          cachedMethod = meth;
        } catch (ClassNotFoundException ex) {
          throw new NoClassDefFoundError(ex.getMessage());
        }
      }
      try {
        // A null return from the target passes through the cast unchanged. An instance that is not
        // a FileNamePattern makes invoke throw IllegalArgumentException, which the outer catch
        // rethrows as-is.
        return (IntegerTokenConverter)meth.invoke(instance);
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
