/*
 * Calls computeDotIndexes on logback's TargetLengthBasedClassNameAbbreviator through reflection
 * and returns its int result. The Method is looked up on first use and kept in a static field for
 * later calls. Errors thrown by the target reach the caller unwrapped, and checked ones pass
 * through rethrow without being declared.
 */
package app.reflect;

@SuppressWarnings("all")
public class DotIndexComputer {
  private static java.lang.reflect.Method targetMethod;
  private static java.lang.Class<?> targetClass;
  public static int computeDotIndexes(Object object, int[] inputs) throws java.lang.NoSuchMethodException {
    try {
      java.lang.Class targetClass = DotIndexComputer.targetClass;
      java.lang.reflect.Method targetMethod = DotIndexComputer.targetMethod;
      // The cache has no lock, so concurrent first calls may each do the lookup, and the last
      // write wins. The field is set only after setAccessible succeeds, so a failed lookup leaves
      // it null and the next call tries again.
      if ( targetMethod == null ) {
        try {
          Class<?>[] parameterTypes = new Class<?>[] {
            app.loader.FunctionDelegateComparator.classForName("java.lang.String"),
            app.loader.FunctionDelegateComparator.classForName("[I")
          };
          Class<?> returnType = Integer.TYPE;
          // The class is stored in the static field before findMethod runs, so it stays set even
          // if the lookup throws.
          targetMethod = app.reflect2.ReflectUtil.findMethod(DotIndexComputer.targetClass = app.loader.FunctionDelegateComparator.classForName("ch.qos.logback.classic.pattern.TargetLengthBasedClassNameAbbreviator"), "computeDotIndexes", parameterTypes, returnType);
          targetMethod.setAccessible(true);
          DotIndexComputer.targetMethod = targetMethod;
        } catch (java.lang.ClassNotFoundException cause) {
          throw new NoClassDefFoundError(cause.getMessage());
        }
      }
      try {
        // The Class object is passed as the receiver, object becomes the String argument and
        // inputs the int[] argument. The (int) cast unboxes the Integer that invoke returns.
        return (int)targetMethod.invoke(DotIndexComputer.targetClass, new Object[] {object, inputs});
      } catch (java.lang.reflect.InvocationTargetException cause) {
        throw cause.getCause();
      } catch (java.lang.IllegalAccessException cause) {
        throw cause.getCause();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Throws any throwable unchecked by erasing its type.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
