/*
 * Calls subjoinFirstLine on a y0Kve0 instance through reflection, passing a StringBuilder, a
 * String, an int and a ylNaJ9. The Method is found on first use and cached. Exceptions from the
 * target propagate under the declared Throwable.
 */
package app.reflect;

@SuppressWarnings("all")
public class FirstLineSubjoiner {
  private static java.lang.reflect.Method targetMethod;
  private static java.lang.Class<?> targetClass;
  public static void subjoinFirstLine(Object object, Object o, Object o2, int n, Object o3) throws Throwable {
    java.lang.Class targetClass = FirstLineSubjoiner.targetClass;
    java.lang.reflect.Method targetMethod = FirstLineSubjoiner.targetMethod;
    if ( targetMethod == null ) {
      try {
        // The order of this array must match the target's parameter list exactly. It is handed to
        // findMethod together with the void return type.
        Class<?>[] parameterTypes = new Class<?>[] {
          app.loader.FunctionDelegateComparator.classForName("java.lang.StringBuilder"),
          app.loader.FunctionDelegateComparator.classForName("java.lang.String"),
          Integer.TYPE,
          app.loader.FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.qLFRo7.ylNaJ9")
        };
        Class<?> returnType = Void.TYPE;
        targetMethod = app.reflect2.ReflectUtil.findMethod(FirstLineSubjoiner.targetClass = app.loader.FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.caw4A6.y0Kve0"), "subjoinFirstLine", parameterTypes, returnType);
        targetMethod.setAccessible(true);
        FirstLineSubjoiner.targetMethod = targetMethod;
      } catch (java.lang.ClassNotFoundException cause) {
        throw new NoClassDefFoundError(cause.getMessage());
      }
    }
    try {
      // n is autoboxed to Integer for invoke, which unboxes it again for the int parameter.
      targetMethod.invoke(object, o, o2, n, o3);
    } catch (java.lang.reflect.InvocationTargetException cause) {
      throw cause.getCause();
    } catch (java.lang.IllegalAccessException cause) {
      throw cause.getCause();
    }
  }
}
