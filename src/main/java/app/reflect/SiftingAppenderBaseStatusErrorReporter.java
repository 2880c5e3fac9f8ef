package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Invokes addError(String) reflectively; the looked-up method is cached
public class SiftingAppenderBaseStatusErrorReporter {

  private static Class targetClass;
  private static Method targetMethod;

  /**
   * Declares no checked exceptions, yet any thrown by the lookup or by addError still leave
   * through rethrow.
   */
  public static void addErrorTo(Object contextAwareAppender, Object errorMessage) {
    try {
      Class cls = targetClass;
      Method meth = targetMethod;
      if (meth == null) {
        try {
          Class<?>[] params = new Class<?>[] { FunctionDelegateComparator.classForName("java.lang.String") };
          Class<?> returnType = void.class;
          // The lookup targets this class. ComponentErrorReporter looks up addError on a different
          // class and keeps its own cache.
          cls = FunctionDelegateComparator.classForName(
              "ch.qos.logback.core.sift.SiftingAppenderBase"
          );
          targetClass = cls;
          meth = ReflectUtil.findMethod(cls, "addError", params, returnType);
          meth.setAccessible(true);
          targetMethod = meth;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // errorMessage must be a String at runtime, or invoke throws IllegalArgumentException.
        meth.invoke(contextAwareAppender, errorMessage);
      } catch (InvocationTargetException e) {
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable thrown) {
      // The throwable propagates unchanged, with no wrapping.
      throw rethrow(thrown);
    }
  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
