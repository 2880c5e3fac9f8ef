/*
 * Calls the addPad16 method of an AES crypto class, which is found by name at run time, on a byte
 * array and returns the byte array it gives back. The first call loads the class, looks up the
 * method, makes it accessible and keeps both in static fields, so later calls skip the lookup. Any
 * failure, checked or not, reaches the caller unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class AesPadder {
  private static Class targetClass;
  private static Method cachedMethod;
  
  public static byte[] addPadding(byte[] param0) {
    try {
      Class currentClass = targetClass;
      Method method = cachedMethod;
      if (method == null) {
        try {
          // "[B" is the JVM name of byte[]. It is used for both the parameter and the required
          // return type.
          Class[] parameterTypes = {FunctionDelegateComparator.classForName("[B")};
          Class returnType = FunctionDelegateComparator.classForName("[B");
          targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.crypto.AES");
          method = ReflectUtil.findMethod(targetClass, "addPad16", parameterTypes, returnType);
          method.setAccessible(true);
          // The cache is written last, after setAccessible, so a stored Method is one already made
          // accessible.
          cachedMethod = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        return (byte[])method.invoke(targetClass, param0);
      } catch (InvocationTargetException ex) {
        // Unwraps the reflection wrapper so the caller sees the exception that addPad16 itself
        // threw.
        throw ex.getCause();
      } catch (IllegalAccessException ex) {
        throw ex.getCause();
      }
    } catch (Throwable ex) {
      throw pleaseRethrow(ex);
    }
  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException pleaseRethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
