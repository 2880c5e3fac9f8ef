/*
 * Invokes facilityStringToint on logback's SyslogAppenderBase through reflection, with one String
 * argument, and returns the int result. The Method is cached after the first successful lookup.
 */
package app.reflect;

@SuppressWarnings("all")
public class FacilityParser {
  private static java.lang.reflect.Method targetMethod;
  private static java.lang.Class<?> targetClass;
  public static int facilityStringToInt(Object facility) {
    try {
      java.lang.Class targetClass = FacilityParser.targetClass;
      java.lang.reflect.Method targetMethod = FacilityParser.targetMethod;
      if ( targetMethod == null ) {
        try {
          Class<?>[] parameterTypes = new Class<?>[] {
            app.loader.FunctionDelegateComparator.classForName("java.lang.String")
          };
          Class<?> returnType = Integer.TYPE;
          targetMethod = app.reflect2.ReflectUtil.findMethod(FacilityParser.targetClass = app.loader.FunctionDelegateComparator.classForName("ch.qos.logback.core.net.SyslogAppenderBase"), "facilityStringToint", parameterTypes, returnType);
          targetMethod.setAccessible(true);
          FacilityParser.targetMethod = targetMethod;
        } catch (java.lang.ClassNotFoundException cause) {
          throw new NoClassDefFoundError(cause.getMessage());
        }
      }
      try {
        // The Class object is passed as the receiver and facility as the only argument. The (int)
        // cast unboxes the returned Integer.
        return (int)targetMethod.invoke(FacilityParser.targetClass, facility);
      } catch (java.lang.reflect.InvocationTargetException cause) {
        throw cause.getCause();
      } catch (java.lang.IllegalAccessException cause) {
        throw cause.getCause();
      }
    } catch (Throwable thrown) {
      // rethrow lets checked exceptions escape without a throws clause. A caller that needs to
      // handle one must catch Exception or Throwable, because the compiler rejects a catch for an
      // undeclared checked type.
      throw rethrow(thrown);
    }
  }

  // Throws any throwable unchecked by erasing its type.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
