/*
 * Invokes isPrimary on a DateTokenConverter instance through reflection and returns the result as
 * a primitive boolean. The class and Method are cached in static fields after the first lookup.
 * Exceptions from the target are unwrapped and rethrown under the declared throws Throwable.
 */
package app.reflect;

import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class PrimaryChecker {
  /** Owner class and method of the reflective isPrimary call, looked up once. */
  private static Class cachedClass = null;
  private static Method cachedMethod = null;
  public static boolean isPrimary(Object theObj)  throws Throwable {
    Class cls = cachedClass;
    java.lang.reflect.Method meth = cachedMethod;
    if (meth == null) {
      try {
        Class[] parameterTypes = new Class[0];
        Class returnType = boolean.class;
        // RegexConverter resolves the same class, but each wrapper keeps its own cache because
        // each holds only one Method.
        cachedClass = cls = FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.helper.DateTokenConverter");
        meth = ReflectUtil.findMethod(cls, "isPrimary", parameterTypes, returnType);
        meth.setAccessible(true);
        cachedMethod = meth;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    Boolean ret = null;
    try {
      // invoke returns the boolean boxed as a Boolean, and it is unboxed when returned.
      ret = (Boolean)meth.invoke(theObj);
    } catch (java.lang.reflect.InvocationTargetException e) {
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
    return ret.booleanValue();
  }
}
