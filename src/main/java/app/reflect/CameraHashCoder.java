/*
 * Calls a hashCode method declared on the camera helper class against a caller-supplied instance
 * and returns the int result. The Method is looked up once, stored in a static field, and reused
 * on later calls. A class that cannot be found surfaces as NoClassDefFoundError. Exceptions from
 * the call are unwrapped from InvocationTargetException and rethrown through sneakyThrow, so
 * computeCameraHash declares no checked exceptions.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class CameraHashCoder {

  private static Class cachedClass;
  private static Method cachedMethod;

  public static int computeCameraHash(
      Object target) {
    try {
      Class clazz = cachedClass;
      Method method = cachedMethod;
      if (method == null) {
        try {
          method = ReflectUtil.findMethod(clazz = cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.helper.map_helper.CameraHelper"), "hashCode", new Class[0], int.class);
          method.setAccessible(true);
          cachedMethod = method;
        } catch (ClassNotFoundException ex) { throw new NoClassDefFoundError(ex.getMessage());}
      }
      try { return ((Integer)method.invoke(target)).intValue(); }
      catch (InvocationTargetException ex) { throw ex.getCause(); }
      catch (IllegalAccessException ex) { throw ex.getCause(); }
    } catch (Throwable failure) { throw sneakyThrow(failure); }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable failure) throws T {
    // T is inferred as RuntimeException at the call site and erased at run time, so this cast
    // performs no check and the original throwable, checked or not, is thrown unchanged.
    throw (T) failure;
  }
}
