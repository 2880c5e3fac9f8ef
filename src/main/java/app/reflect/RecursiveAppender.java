/*
 * Calls recursiveAppend on a y0Kve0 instance through reflection, passing a StringBuilder, a
 * String, an int and a ylNaJ9. The Method is resolved on first use and cached. Exceptions from the
 * target reach the caller unwrapped under the declared Throwable.
 */
package app.reflect;

@SuppressWarnings("all")
public class RecursiveAppender {
  private static java.lang.reflect.Method targetMethod;
  private static java.lang.Class<?> targetClass;
  public static void recursiveAppend(Object object, Object o, Object o2, int n, Object o3) throws Throwable {
    java.lang.Class targetClass = RecursiveAppender.targetClass;
    java.lang.reflect.Method targetMethod = RecursiveAppender.targetMethod;
    if ( targetMethod == null ) {
      try {
        Class<?>[] parameterTypes = new Class<?>[] {
          app.loader.FunctionDelegateComparator.classForName("java.lang.StringBuilder"),
          app.loader.FunctionDelegateComparator.classForName("java.lang.String"),
          Integer.TYPE,
          app.loader.FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.qLFRo7.ylNaJ9")
        };
        Class<?> returnType = Void.TYPE;
        targetMethod = app.reflect2.ReflectUtil.findMethod(RecursiveAppender.targetClass = app.loader.FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.caw4A6.y0Kve0"), "recursiveAppend", parameterTypes, returnType);
        targetMethod.setAccessible(true);
        RecursiveAppender.targetMethod = targetMethod;
      } catch (java.lang.ClassNotFoundException cause) {
        throw new NoClassDefFoundError(cause.getMessage());
      }
    }
    try {
      // The arguments go through in the order listed in the type array. n is boxed and then
      // unboxed by invoke for the int parameter.
      targetMethod.invoke(object, o, o2, n, o3);
    } catch (java.lang.reflect.InvocationTargetException cause) {
      throw cause.getCause();
    } catch (java.lang.IllegalAccessException cause) {
      throw cause.getCause();
    }
  }
}
