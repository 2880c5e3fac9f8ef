/*
 * Converts its argument to a FileSize by reflectively calling the static FileSize.valueOf(String).
 * The Method is found once through ReflectUtil.findMethod and then reused. Parsing errors raised
 * inside valueOf are unwrapped from InvocationTargetException and rethrown unchanged.
 */
package app.reflect;

import ch.qos.logback.core.util.FileSize;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls FileSize.valueOf(String) reflectively and caches the Method after the first lookup.
 */
public class LevelFactory {
  private static Class clazz;
  private static Method method;

  public static FileSize parseLevel(Object text) {
    try {
      Class clazz = LevelFactory.clazz;
      Method method = LevelFactory.method;
      if (method == null) {
        try {
          Class[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("java.lang.String")};
          Class returnType = FunctionDelegateComparator.classForName("ch.qos.logback.core.util.FileSize");
          method = ReflectUtil.findMethod(LevelFactory.clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.util.FileSize"), "valueOf", parameterTypes, returnType);
          method.setAccessible(true);
          LevelFactory.method = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // valueOf is static, so invoke ignores its first argument and passing the Class object has
        // no effect. text must be a String or null, or invoke throws IllegalArgumentException.
        return (FileSize) method.invoke(LevelFactory.clazz, text);
      } catch (InvocationTargetException e) {
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  // Throws any throwable without it having to be declared.
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
