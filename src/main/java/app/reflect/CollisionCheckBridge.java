/*
 * Calls innerCheckForFileNamePatternCollisionInPreviousRFA on a RollingFileAppender passed as
 * Object, with one FileNamePattern argument, and returns its boolean answer. The Method is looked
 * up once by name, parameter type and return type, then cached in static fields for every later
 * call.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class CollisionCheckBridge {
  
  private static Class cachedClass;
  private static Method cachedMethod;
  
  /**
   * Reflectively calls {@code innerCheckForFileNamePatternCollisionInPreviousRFA(...)} on the given instance.
   */
  public static boolean innerCheckForFileNamePatternCollision(Object instance, Object arg1) throws Throwable {
    Class cls = cachedClass;
    Method meth = cachedMethod;
    if (meth == null) {
      try {
        // The parameter class is also loaded by name, so a missing FileNamePattern class surfaces
        // as NoClassDefFoundError from the catch below, just as a missing appender class does.
        Class[] paramTypes = new Class[] {
          FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.helper.FileNamePattern"),
        };
        Class returnType = boolean.class;
        cachedClass = cls = FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.RollingFileAppender");
        meth = ReflectUtil.findMethod(
          cls,
          "innerCheckForFileNamePatternCollisionInPreviousRFA",
          paramTypes,
          returnType);
        meth.setAccessible(true);
        cachedMethod = meth;
      } catch (ClassNotFoundException ex) {
        throw new NoClassDefFoundError(ex.getMessage());
      }
    }
    try {
      // invoke hands back the primitive result boxed as a Boolean, and the cast plus auto-unboxing
      // restore the boolean.
      return (Boolean)meth.invoke(instance, arg1);
    } catch (InvocationTargetException ex) {
      throw ex.getCause();
    } catch (IllegalAccessException ex) {
      throw ex.getCause();
    }
  }
}
