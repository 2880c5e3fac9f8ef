package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ByteDecoderBridge {
  private static Class targetClass;
  private static Method targetMethod;

  /**
   * Calls decode(String) with ownerClass as receiver; NoSuchMethodException is declared, but any
   * throwable can leave via rethrow$.
   */
  public static byte[] decodeBytes(Object encoded) throws NoSuchMethodException {
    try {
      Class ownerClass;
      Method method;
      ownerClass = targetClass;
      method = targetMethod;
      if (targetMethod == null) {
        try {
          Class[] paramTypes = new Class[] {FunctionDelegateComparator.classForName("java.lang.String")};
          Class returnType = FunctionDelegateComparator.classForName("[B");
          ownerClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.security.SimpleBase64Encoder");
          targetClass = ownerClass;
          method = ReflectUtil.findMethod(ownerClass, "decode", paramTypes, returnType);
          method.setAccessible(true);
          targetMethod = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }

      try {
        // encoded is typed Object, so varargs wraps it as the one argument; a non-String value
        // makes invoke throw IllegalArgumentException.
        return (byte[])method.invoke(ownerClass, encoded);
      } catch (InvocationTargetException e) {
        // Unwrapped so callers see decode's own exception.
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
