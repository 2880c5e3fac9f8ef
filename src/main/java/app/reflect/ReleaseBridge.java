package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Invokes release() on target, resolving the method once and caching it in static fields.
 */
public class ReleaseBridge {
  private static Class targetClass;
  private static Method targetMethod;

  public static void release(Object target) {
    try {
      Class ownerClass;
      Method method;
      ownerClass = targetClass;
      method = targetMethod;
      if (targetMethod == null) {
        try {
          Class[] paramTypes = new Class[] {};
          Class returnType = void.class;
          ownerClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.FileLock");
          targetClass = ownerClass;
          method = ReflectUtil.findMethod(ownerClass, "release", paramTypes, returnType);
          method.setAccessible(true);
          // Stored only after lookup and setAccessible succeed, so a failed first call leaves the
          // cache empty and the next call retries.
          targetMethod = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }

      try {
        method.invoke(target);
      } catch (InvocationTargetException e) {
        // Callers see release's own exception, not the reflective wrapper.
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable error) {
      throw rethrow$(error);
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
