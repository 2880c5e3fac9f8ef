/*
 * Calls convert on a y4QP95 instance through reflection, passing o as the lEgh21 argument, and
 * returns the resulting String. The Method is stored in a static field after the first successful
 * lookup and shared by all callers.
 */
package app.reflect;

@SuppressWarnings("all")
public class PatternConverter {
  private static java.lang.reflect.Method targetMethod;
  private static java.lang.Class<?> targetClass;
  public static String convert(Object object, Object o) throws java.lang.NoSuchMethodException {
    try {
      java.lang.Class targetClass = PatternConverter.targetClass;
      java.lang.reflect.Method targetMethod = PatternConverter.targetMethod;
      if ( targetMethod == null ) {
        try {
          Class<?>[] parameterTypes = new Class<?>[] {
            app.loader.FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.qLFRo7.lEgh21")
          };
          Class<?> returnType = app.loader.FunctionDelegateComparator.classForName("java.lang.String");
          // RawMessageConverter looks up a convert with the same parameter and return types on
          // uzRyG5. Only the target class differs.
          targetMethod = app.reflect2.ReflectUtil.findMethod(PatternConverter.targetClass = app.loader.FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.caw4A6.y4QP95"), "convert", parameterTypes, returnType);
          targetMethod.setAccessible(true);
          PatternConverter.targetMethod = targetMethod;
        } catch (java.lang.ClassNotFoundException cause) {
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
      // Exceptions from the lookup or from convert are rethrown unchanged through rethrow, so none
      // are wrapped.
      throw rethrow(thrown);
    }
  }

  // Throws any throwable unchecked by erasing its type.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
