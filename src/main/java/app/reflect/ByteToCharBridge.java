package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ByteToCharBridge {
  private static Class targetClass;
  private static Method targetMethod;

  /**
   * Converts bytes to char[] via the toChar method on the owner class, resolved once and cached.
   */
  public static char[] toChars(byte[] bytes) {
    try {
      Class ownerClass;
      Method method;
      ownerClass = targetClass;
      method = targetMethod;
      if (targetMethod == null) {
        try {
          // "[B" and "[C" are the JVM binary names of byte[] and char[].
          Class[] paramTypes = new Class[] {FunctionDelegateComparator.classForName("[B")};
          Class returnType = FunctionDelegateComparator.classForName("[C");
          ownerClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.security.SSLSocketFactoryFactory");
          targetClass = ownerClass;
          method = ReflectUtil.findMethod(ownerClass, "toChar", paramTypes, returnType);
          method.setAccessible(true);
          targetMethod = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }

      try {
        // A byte[] is not an Object[], so it is passed whole as the single argument rather than
        // spread.
        return (char[])method.invoke(ownerClass, bytes);
      } catch (InvocationTargetException e) {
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
