package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class CharArrayTransformBridge {
  private static Class targetClass;
  private static Method targetMethod;

  /**
   * Calls the char[]-to-String method resolved on the owner class, passing the class object as
   * receiver.
   */
  public static String transformChars(char[] chars) {
    try {
      Class ownerClass;
      Method method;
      ownerClass = targetClass;
      method = targetMethod;
      if (targetMethod == null) {
        try {
          Class[] paramTypes = new Class[] {FunctionDelegateComparator.classForName("[C")};
          Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
          ownerClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.security.SSLSocketFactoryFactory");
          targetClass = ownerClass;
          method = ReflectUtil.findMethod(ownerClass, "obfuscate", paramTypes, returnType);
          method.setAccessible(true);
          targetMethod = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }

      try {
        // For a static method invoke ignores the receiver. A char[] is not an Object[], so varargs
        // passes it as the single argument.
        return (String)method.invoke(ownerClass, chars);
      } catch (InvocationTargetException e) {
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable error) {
      // Exceptions from the target pass through undeclared.
      throw rethrow$(error);
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
