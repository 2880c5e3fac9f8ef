/*
 * Invokes subjoinSTEPArray on a y0Kve0 instance through reflection, with a StringBuilder, an int
 * and a ylNaJ9. The Method is found on first use and stored statically. Target exceptions
 * propagate directly under the declared Throwable.
 */
package app.reflect;

@SuppressWarnings("all")
public class StepArraySubjoiner {
  private static java.lang.reflect.Method targetMethod;
  private static java.lang.Class<?> targetClass;
  public static void subjoinSTEPArray(Object object, Object o, int n, Object o2) throws Throwable {
    java.lang.Class targetClass = StepArraySubjoiner.targetClass;
    java.lang.reflect.Method targetMethod = StepArraySubjoiner.targetMethod;
    if ( targetMethod == null ) {
      try {
        Class<?>[] parameterTypes = new Class<?>[] {
          app.loader.FunctionDelegateComparator.classForName("java.lang.StringBuilder"),
          Integer.TYPE,
          app.loader.FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.qLFRo7.ylNaJ9")
        };
        Class<?> returnType = Void.TYPE;
        targetMethod = app.reflect2.ReflectUtil.findMethod(StepArraySubjoiner.targetClass = app.loader.FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.caw4A6.y0Kve0"), "subjoinSTEPArray", parameterTypes, returnType);
        targetMethod.setAccessible(true);
        StepArraySubjoiner.targetMethod = targetMethod;
      } catch (java.lang.ClassNotFoundException cause) {
        throw new NoClassDefFoundError(cause.getMessage());
      }
    }
    try {
      // The arguments keep their order: o is the StringBuilder, n is boxed for the int parameter,
      // and o2 must be a ylNaJ9.
      targetMethod.invoke(object, o, n, o2);
    } catch (java.lang.reflect.InvocationTargetException cause) {
      throw cause.getCause();
    } catch (java.lang.IllegalAccessException cause) {
      throw cause.getCause();
    }
  }
}
