/*
 * Forwards a call to the one-argument addError(String) of logback's SyslogStartConverter through
 * reflection, with object as the receiver and o as the message. The Method is resolved and made
 * accessible once, then reused from a static field.
 */
package app.reflect;

@SuppressWarnings("all")
public class ErrorReporter {
  private static java.lang.reflect.Method targetMethod;
  private static java.lang.Class<?> targetClass;
  public static void addError(Object object, Object o) {
    try {
      java.lang.Class targetClass = ErrorReporter.targetClass;
      java.lang.reflect.Method targetMethod = ErrorReporter.targetMethod;
      if ( targetMethod == null ) {
        try {
          Class<?>[] parameterTypes = new Class<?>[] {
            app.loader.FunctionDelegateComparator.classForName("java.lang.String")
          };
          Class<?> returnType = Void.TYPE;
          targetMethod = app.reflect2.ReflectUtil.findMethod(ErrorReporter.targetClass = app.loader.FunctionDelegateComparator.classForName("ch.qos.logback.classic.pattern.SyslogStartConverter"), "addError", parameterTypes, returnType);
          targetMethod.setAccessible(true);
          ErrorReporter.targetMethod = targetMethod;
        } catch (java.lang.ClassNotFoundException cause) {
          // A missing class is turned into NoClassDefFoundError, an unchecked error, which is how
          // a direct reference to an absent class would also fail.
          throw new NoClassDefFoundError(cause.getMessage());
        }
      }
      try {
        targetMethod.invoke(object, o);
      } catch (java.lang.reflect.InvocationTargetException cause) {
        throw cause.getCause();
      } catch (java.lang.IllegalAccessException cause) {
        throw cause.getCause();
      }
    } catch (Throwable thrown) {
      // addError declares no checked exceptions, so anything thrown here passes through rethrow
      // unchanged, including the exception unwrapped from the target.
      throw rethrow(thrown);
    }
  }

  // Throws any throwable unchecked by erasing its type.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
