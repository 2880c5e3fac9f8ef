package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls getHomeIdByDeviceId on a DisassociateLockByLockId instance reflectively. The method handle
 * is cached after the first lookup.
 */
public class LockDisassociateAccess {
  private static Class targetClass;
  private static Method cachedMethod; // Cache a reflected method instance

  /**
   * arg0 is the DisassociateLockByLockId receiver and arg1 the device id String. The target's own
   * exceptions are rethrown unchanged.
   */
  public static String findHomeIdByDeviceId(Object arg0, Object arg1) throws Throwable {
    Method method = cachedMethod;
    // If not found in cache, look up and cache
    if (method == null) {
      try {
        Class[] paramTypes = new Class[1];
        paramTypes[0] = FunctionDelegateComparator.classForName("java.lang.String");
        Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
        targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.usecase.DisassociateLockByLockId");
        method = ReflectUtil.findMethod(targetClass, "getHomeIdByDeviceId", paramTypes, returnType);
        method.setAccessible(true);
        cachedMethod = method;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }

    try {
      // A non-String arg1 makes invoke throw IllegalArgumentException, which is not caught here.
      return (String) method.invoke(arg0, arg1);
    } catch (InvocationTargetException e) {
      // Exception wraps an exception thrown by the reflected method itself.
      // Get that exception and throw it.
      throw e.getCause();
    } catch (IllegalAccessException e) {
      // Exception is thrown if the method is not accessible.
      throw e.getCause();
    }

  }

}
