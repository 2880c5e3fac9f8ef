/*
 * Calls setFileNamePattern(String) on the receiver reflectively. The method is resolved by name
 * against a class loaded through FunctionDelegateComparator and cached in a static field after it
 * is made accessible. Nothing validates the pattern here, and whatever the target method throws is
 * unwrapped from InvocationTargetException and rethrown.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class FileNamePatternBridge2 {
  private static Class clazz;
  private static Method method;

  public static void invokeSetFileNamePattern(Object receiver, Object fileNamePattern) {
    try {
      Class clazz = FileNamePatternBridge2.clazz;
      Method method = FileNamePatternBridge2.method;
      if (method == null) {
        try {
          Class[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("java.lang.String")};
          Class returnType = Void.TYPE;
          method = ReflectUtil.findMethod(FileNamePatternBridge2.clazz = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.ogAKW3.gmco25"), "setFileNamePattern", parameterTypes, returnType);
          method.setAccessible(true);
          FileNamePatternBridge2.method = method;
        } catch (ClassNotFoundException e) {
          // Turns the checked lookup failure into an Error, which the outer catch rethrows
          // unchanged.
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // fileNamePattern is typed Object, so a value that is neither a String nor null is
        // rejected only at this point, by invoke throwing IllegalArgumentException.
        method.invoke(receiver, fileNamePattern);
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
