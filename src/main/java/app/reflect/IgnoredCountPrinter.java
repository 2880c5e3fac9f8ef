/*
 * Invokes printIgnoredCount on a y0Kve0 instance through reflection, passing a StringBuilder and
 * an int count. The Method is resolved once and kept in a static field.
 */
package app.reflect;

@SuppressWarnings("all")
public class IgnoredCountPrinter {
  private static java.lang.reflect.Method targetMethod;
  private static java.lang.Class<?> targetClass;
  public static void printIgnoredCount(Object object, Object o, int count) throws Throwable {
    java.lang.Class targetClass = IgnoredCountPrinter.targetClass;
    java.lang.reflect.Method targetMethod = IgnoredCountPrinter.targetMethod;
    if ( targetMethod == null ) {
      try {
        Class<?>[] parameterTypes = new Class<?>[] {
          app.loader.FunctionDelegateComparator.classForName("java.lang.StringBuilder"),
          Integer.TYPE
        };
        Class<?> returnType = Void.TYPE;
        targetMethod = app.reflect2.ReflectUtil.findMethod(IgnoredCountPrinter.targetClass = app.loader.FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.caw4A6.y0Kve0"), "printIgnoredCount", parameterTypes, returnType);
        targetMethod.setAccessible(true);
        IgnoredCountPrinter.targetMethod = targetMethod;
      } catch (java.lang.ClassNotFoundException cause) {
        throw new NoClassDefFoundError(cause.getMessage());
      }
    }
    try {
      // count is boxed for invoke. o must be a StringBuilder. Any exception raised inside
      // printIgnoredCount is rethrown as itself, not wrapped.
      targetMethod.invoke(object, o, count);
    } catch (java.lang.reflect.InvocationTargetException cause) {
      throw cause.getCause();
    } catch (java.lang.IllegalAccessException cause) {
      throw cause.getCause();
    }
  }
}
