/*
 * Invokes convert on a uzRyG5 instance through reflection, passing o as the lEgh21 parameter, and
 * returns its String result. The lookup runs once and is reused until the class is unloaded.
 */
package app.reflect;

@SuppressWarnings("all")
public class RawMessageConverter {
  private static java.lang.reflect.Method targetMethod;
  private static java.lang.Class<?> targetClass;
  public static String convert(Object object, Object o) throws java.lang.NoSuchMethodException {
    try {
      java.lang.Class targetClass = RawMessageConverter.targetClass;
      java.lang.reflect.Method targetMethod = RawMessageConverter.targetMethod;
      if ( targetMethod == null ) {
        try {
          Class<?>[] parameterTypes = new Class<?>[] {
            app.loader.FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.qLFRo7.lEgh21")
          };
          Class<?> returnType = app.loader.FunctionDelegateComparator.classForName("java.lang.String");
          targetMethod = app.reflect2.ReflectUtil.findMethod(RawMessageConverter.targetClass = app.loader.FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.caw4A6.uzRyG5"), "convert", parameterTypes, returnType);
          targetMethod.setAccessible(true);
          RawMessageConverter.targetMethod = targetMethod;
        } catch (java.lang.ClassNotFoundException cause) {
          throw new NoClassDefFoundError(cause.getMessage());
        }
      }
      try {
        // If object is not a uzRyG5, invoke throws IllegalArgumentException. That exception is
        // caught by the outer handler and rethrown unchanged.
        return (String)targetMethod.invoke(object, o);
      } catch (java.lang.reflect.InvocationTargetException cause) {
        throw cause.getCause();
      } catch (java.lang.IllegalAccessException cause) {
        throw cause.getCause();
      }
    } catch (Throwable thrown) {
      // rethrow throws the caught Throwable as itself. It never returns, so its return type only
      // lets this line read as a throw.
      throw rethrow(thrown);
    }
  }

  // Throws any throwable unchecked by erasing its type.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
