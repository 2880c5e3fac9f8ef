/*
 * Calls extraData on a y0Kve0 instance through reflection, with builder as the StringBuilder
 * argument and element as the uhvDH2 argument. The Method is resolved lazily and stored in a
 * static field. Exceptions raised inside extraData reach the caller unwrapped.
 */
package app.reflect;

@SuppressWarnings("all")
public class ExtraDataAppender {
  private static java.lang.reflect.Method targetMethod;
  private static java.lang.Class<?> targetClass;
  public static void extraData(Object object, Object builder, Object element) throws Throwable {
    java.lang.Class targetClass = ExtraDataAppender.targetClass;
    java.lang.reflect.Method targetMethod = ExtraDataAppender.targetMethod;
    if ( targetMethod == null ) {
      try {
        Class<?>[] parameterTypes = new Class<?>[] {
          app.loader.FunctionDelegateComparator.classForName("java.lang.StringBuilder"),
          app.loader.FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.qLFRo7.uhvDH2")
        };
        Class<?> returnType = Void.TYPE;
        targetMethod = app.reflect2.ReflectUtil.findMethod(ExtraDataAppender.targetClass = app.loader.FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.caw4A6.y0Kve0"), "extraData", parameterTypes, returnType);
        // setAccessible lets the call reach the target even when it is not public. The field is
        // assigned only after this succeeds, so a failed attempt leaves the cache empty.
        targetMethod.setAccessible(true);
        ExtraDataAppender.targetMethod = targetMethod;
      } catch (java.lang.ClassNotFoundException cause) {
        throw new NoClassDefFoundError(cause.getMessage());
      }
    }
    try {
      targetMethod.invoke(object, builder, element);
    } catch (java.lang.reflect.InvocationTargetException cause) {
      throw cause.getCause();
    } catch (java.lang.IllegalAccessException cause) {
      throw cause.getCause();
    }
  }
}
