/*
 * Invokes subjoinExceptionMessage on a y0Kve0 instance through reflection, passing a StringBuilder
 * and a ylNaJ9. The Method is found on first use and cached. Because the wrapper declares
 * Throwable, exceptions from the target are rethrown directly.
 */
package app.reflect;

@SuppressWarnings("all")
public class ExceptionMessageSubjoiner {
  private static java.lang.reflect.Method targetMethod;
  private static java.lang.Class<?> targetClass;
  public static void subjoinExceptionMessage(Object object, Object o, Object o2) throws Throwable {
    java.lang.Class targetClass = ExceptionMessageSubjoiner.targetClass;
    java.lang.reflect.Method targetMethod = ExceptionMessageSubjoiner.targetMethod;
    if ( targetMethod == null ) {
      try {
        Class<?>[] parameterTypes = new Class<?>[] {
          app.loader.FunctionDelegateComparator.classForName("java.lang.StringBuilder"),
          app.loader.FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.qLFRo7.ylNaJ9")
        };
        Class<?> returnType = Void.TYPE;
        targetMethod = app.reflect2.ReflectUtil.findMethod(ExceptionMessageSubjoiner.targetClass = app.loader.FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.caw4A6.y0Kve0"), "subjoinExceptionMessage", parameterTypes, returnType);
        targetMethod.setAccessible(true);
        ExceptionMessageSubjoiner.targetMethod = targetMethod;
      } catch (java.lang.ClassNotFoundException cause) {
        throw new NoClassDefFoundError(cause.getMessage());
      }
    }
    try {
      // The arguments keep their order. If o is not a StringBuilder or o2 not a ylNaJ9, invoke
      // throws IllegalArgumentException, and that exception is not caught here.
      targetMethod.invoke(object, o, o2);
    } catch (java.lang.reflect.InvocationTargetException cause) {
      throw cause.getCause();
    } catch (java.lang.IllegalAccessException cause) {
      throw cause.getCause();
    }
  }
}
