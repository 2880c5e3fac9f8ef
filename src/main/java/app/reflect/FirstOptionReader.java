/*
 * Reads getFirstOption from a SyslogStartConverter instance through reflection and returns its
 * String. The no-argument Method is looked up with an empty parameter array and a String return
 * type, then cached for reuse.
 */
package app.reflect;

@SuppressWarnings("all")
public class FirstOptionReader {
  private static java.lang.reflect.Method targetMethod;
  private static java.lang.Class<?> targetClass;
  public static String getFirstOption(Object object) {
    try {
      java.lang.Class targetClass = FirstOptionReader.targetClass;
      java.lang.reflect.Method targetMethod = FirstOptionReader.targetMethod;
      if ( targetMethod == null ) {
        try {
          Class<?>[] parameterTypes = new Class<?>[] {
            
          };
          Class<?> returnType = app.loader.FunctionDelegateComparator.classForName("java.lang.String");
          targetMethod = app.reflect2.ReflectUtil.findMethod(FirstOptionReader.targetClass = app.loader.FunctionDelegateComparator.classForName("ch.qos.logback.classic.pattern.SyslogStartConverter"), "getFirstOption", parameterTypes, returnType);
          targetMethod.setAccessible(true);
          FirstOptionReader.targetMethod = targetMethod;
        } catch (java.lang.ClassNotFoundException cause) {
          throw new NoClassDefFoundError(cause.getMessage());
        }
      }
      try {
        // The cast also accepts a null result, so a null option is returned as null rather than
        // failing.
        return (String)targetMethod.invoke(object);
      } catch (java.lang.reflect.InvocationTargetException cause) {
        throw cause.getCause();
      } catch (java.lang.IllegalAccessException cause) {
        throw cause.getCause();
      }
    } catch (Throwable thrown) {
      // This wrapper declares nothing, so checked exceptions leave through rethrow, which hides
      // their type from the compiler without wrapping them.
      throw rethrow(thrown);
    }
  }

  // Throws any throwable unchecked by erasing its type.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
