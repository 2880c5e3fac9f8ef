/*
 * Calls the two-argument addError(String, Throwable) of SyslogStartConverter through reflection,
 * with object as the receiver. ErrorReporter caches the one-argument overload in its own field, so
 * the two lookups never share a cached Method.
 */
package app.reflect;

@SuppressWarnings("all")
public class ThrowableErrorReporter {
  private static java.lang.reflect.Method targetMethod;
  private static java.lang.Class<?> targetClass;
  public static void addError(Object object, Object o, Object o2) {
    try {
      java.lang.Class targetClass = ThrowableErrorReporter.targetClass;
      java.lang.reflect.Method targetMethod = ThrowableErrorReporter.targetMethod;
      if ( targetMethod == null ) {
        try {
          // The String and Throwable types select this overload. With only the String type,
          // findMethod would be asked for the other addError.
          Class<?>[] parameterTypes = new Class<?>[] {
            app.loader.FunctionDelegateComparator.classForName("java.lang.String"),
            app.loader.FunctionDelegateComparator.classForName("java.lang.Throwable")
          };
          Class<?> returnType = Void.TYPE;
          targetMethod = app.reflect2.ReflectUtil.findMethod(ThrowableErrorReporter.targetClass = app.loader.FunctionDelegateComparator.classForName("ch.qos.logback.classic.pattern.SyslogStartConverter"), "addError", parameterTypes, returnType);
          targetMethod.setAccessible(true);
          ThrowableErrorReporter.targetMethod = targetMethod;
        } catch (java.lang.ClassNotFoundException cause) {
          throw new NoClassDefFoundError(cause.getMessage());
        }
      }
      try {
        targetMethod.invoke(object, o, o2);
      } catch (java.lang.reflect.InvocationTargetException cause) {
        throw cause.getCause();
      } catch (java.lang.IllegalAccessException cause) {
        throw cause.getCause();
      }
    } catch (Throwable thrown) {
      // Nothing is declared, so exceptions from the lookup or the target are rethrown as
      // themselves through rethrow.
      throw rethrow(thrown);
    }
  }

  // Throws any throwable unchecked by erasing its type.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
