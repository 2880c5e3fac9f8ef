/*
 * Invokes computeTimeStampString on a SyslogStartConverter instance through reflection, passing a
 * long, and returns the String result. The Method is resolved once and cached.
 */
package app.reflect;

@SuppressWarnings("all")
public class TimeStampFormatter {
  private static java.lang.reflect.Method targetMethod;
  private static java.lang.Class<?> targetClass;
  public static String computeTimeStampString(Object object, long k) throws Throwable {
    java.lang.Class targetClass = TimeStampFormatter.targetClass;
    java.lang.reflect.Method targetMethod = TimeStampFormatter.targetMethod;
    if ( targetMethod == null ) {
      try {
        Class<?>[] parameterTypes = new Class<?>[] {
          Long.TYPE
        };
        Class<?> returnType = app.loader.FunctionDelegateComparator.classForName("java.lang.String");
        targetMethod = app.reflect2.ReflectUtil.findMethod(TimeStampFormatter.targetClass = app.loader.FunctionDelegateComparator.classForName("ch.qos.logback.classic.pattern.SyslogStartConverter"), "computeTimeStampString", parameterTypes, returnType);
        targetMethod.setAccessible(true);
        TimeStampFormatter.targetMethod = targetMethod;
      } catch (java.lang.ClassNotFoundException cause) {
        throw new NoClassDefFoundError(cause.getMessage());
      }
    }
    try {
      // k is boxed to Long, which invoke unboxes for the long parameter. An exception from the
      // target is rethrown directly under the declared Throwable.
      return (String)targetMethod.invoke(object, k);
    } catch (java.lang.reflect.InvocationTargetException cause) {
      throw cause.getCause();
    } catch (java.lang.IllegalAccessException cause) {
      throw cause.getCause();
    }
  }
}
