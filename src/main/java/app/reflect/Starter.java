/*
 * Calls the no-argument start method of logback's ConsoleAppender through reflection on the given
 * object. The Method is looked up once and cached.
 */
package app.reflect;

@SuppressWarnings("all")
public class Starter {
  private static java.lang.reflect.Method targetMethod;
  private static java.lang.Class<?> targetClass;
  public static void start(Object object) throws java.lang.NoSuchMethodException {
    try {
      java.lang.Class targetClass = Starter.targetClass;
      java.lang.reflect.Method targetMethod = Starter.targetMethod;
      if ( targetMethod == null ) {
        try {
          Class<?>[] parameterTypes = new Class<?>[] {
            
          };
          Class<?> returnType = Void.TYPE;
          targetMethod = app.reflect2.ReflectUtil.findMethod(Starter.targetClass = app.loader.FunctionDelegateComparator.classForName("ch.qos.logback.core.ConsoleAppender"), "start", parameterTypes, returnType);
          targetMethod.setAccessible(true);
          Starter.targetMethod = targetMethod;
        } catch (java.lang.ClassNotFoundException cause) {
          throw new NoClassDefFoundError(cause.getMessage());
        }
      }
      try {
        // invoke dispatches virtually, so if object is a subclass that overrides start, the
        // override runs.
        targetMethod.invoke(object);
      } catch (java.lang.reflect.InvocationTargetException cause) {
        throw cause.getCause();
      } catch (java.lang.IllegalAccessException cause) {
        throw cause.getCause();
      }
    } catch (Throwable thrown) {
      // start declares no checked exceptions, so any Throwable, including one unwrapped from the
      // target, is passed on through rethrow.
      throw rethrow(thrown);
    }
  }

  // Throws any throwable unchecked by erasing its type.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
