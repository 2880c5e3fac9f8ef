package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SessionPresentBridge {
  private static Class targetClass;
  private static Method targetMethod;

  /**
   * Reads getSessionPresent() from target via a reflected method cached after the first successful
   * lookup.
   */
  public static boolean getSessionPresent(Object target) {
    try {
      Class ownerClass;
      Method method;
      ownerClass = targetClass;
      method = targetMethod;
      if (targetMethod == null) {
        try {
          Class[] paramTypes = new Class[] {};
          // Boolean.TYPE stands for primitive boolean, a different Class from Boolean.
          Class returnType = Boolean.TYPE;
          ownerClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.wire.MqttConnack");
          targetClass = ownerClass;
          method = ReflectUtil.findMethod(ownerClass, "getSessionPresent", paramTypes, returnType);
          method.setAccessible(true);
          targetMethod = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }

      try {
        // invoke boxes a primitive boolean result into Boolean, so it is unboxed here.
        return ((Boolean)method.invoke(target)).booleanValue();
      } catch (InvocationTargetException e) {
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable error) {
      // Any throwable, checked or not, leaves unchanged and undeclared.
      throw rethrow$(error);
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
