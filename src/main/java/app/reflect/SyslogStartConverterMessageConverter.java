package app.reflect;

/**
 * Forwards to convert on the given receiver. The target class differs from RawMessageConverter's,
 * although the name and parameter types match.
 */
@SuppressWarnings("all")
public class SyslogStartConverterMessageConverter {
  private static java.lang.reflect.Method targetMethod;
  private static java.lang.Class<?> targetClass;
  public static String convert(Object object, Object o) throws java.lang.NoSuchMethodException {
    try {
      java.lang.Class targetClass = SyslogStartConverterMessageConverter.targetClass;
      java.lang.reflect.Method targetMethod = SyslogStartConverterMessageConverter.targetMethod;
      // First call only. Concurrent first calls may each resolve, and the last store wins.
      if ( targetMethod == null ) {
        try {
          Class<?>[] parameterTypes = new Class<?>[] {
            app.loader.FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.ILoggingEvent")
          };
          Class<?> returnType = app.loader.FunctionDelegateComparator.classForName("java.lang.String");
          targetMethod = app.reflect2.ReflectUtil.findMethod(SyslogStartConverterMessageConverter.targetClass = app.loader.FunctionDelegateComparator.classForName("ch.qos.logback.classic.pattern.SyslogStartConverter"), "convert", parameterTypes, returnType);
          targetMethod.setAccessible(true);
          SyslogStartConverterMessageConverter.targetMethod = targetMethod;
        } catch (java.lang.ClassNotFoundException cause) {
          // Keeps only the message, not the original exception as cause.
          throw new NoClassDefFoundError(cause.getMessage());
        }
      }
      try {
        return (String)targetMethod.invoke(object, o);
      } catch (java.lang.reflect.InvocationTargetException cause) {
        throw cause.getCause();
      } catch (java.lang.IllegalAccessException cause) {
        throw cause.getCause();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Throws any throwable unchecked by erasing its type.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
