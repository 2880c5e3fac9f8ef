/*
 * Invokes computeLengthArray on a TargetLengthBasedClassNameAbbreviator instance through
 * reflection, with a String, two int arrays and an int. The arrays are passed by reference, so any
 * writes the target makes to them are visible to the caller afterwards. The Method is cached after
 * its first lookup.
 */
package app.reflect;

@SuppressWarnings("all")
public class LengthArrayComputer {
  private static java.lang.reflect.Method targetMethod;
  private static java.lang.Class<?> targetClass;
  public static void computeLengthArray(Object object, Object o, int[] inputs, int[] lengths, int index) throws java.lang.NoSuchMethodException {
    try {
      java.lang.Class targetClass = LengthArrayComputer.targetClass;
      java.lang.reflect.Method targetMethod = LengthArrayComputer.targetMethod;
      if ( targetMethod == null ) {
        try {
          // "[I" is the JVM binary name of int[], so both array parameters resolve to int[].class.
          Class<?>[] parameterTypes = new Class<?>[] {
            app.loader.FunctionDelegateComparator.classForName("java.lang.String"),
            app.loader.FunctionDelegateComparator.classForName("[I"),
            app.loader.FunctionDelegateComparator.classForName("[I"),
            Integer.TYPE
          };
          Class<?> returnType = Void.TYPE;
          targetMethod = app.reflect2.ReflectUtil.findMethod(LengthArrayComputer.targetClass = app.loader.FunctionDelegateComparator.classForName("ch.qos.logback.classic.pattern.TargetLengthBasedClassNameAbbreviator"), "computeLengthArray", parameterTypes, returnType);
          targetMethod.setAccessible(true);
          LengthArrayComputer.targetMethod = targetMethod;
        } catch (java.lang.ClassNotFoundException cause) {
          throw new NoClassDefFoundError(cause.getMessage());
        }
      }
      try {
        // Unlike DotIndexComputer, object is the receiver here, o becomes the String, and inputs,
        // lengths and index fill the remaining parameters in order.
        targetMethod.invoke(object, o, inputs, lengths, index);
      } catch (java.lang.reflect.InvocationTargetException cause) {
        throw cause.getCause();
      } catch (java.lang.IllegalAccessException cause) {
        throw cause.getCause();
      }
    } catch (Throwable thrown) {
      // Checked exceptions, including those unwrapped from the target, leave through rethrow
      // without being wrapped.
      throw rethrow(thrown);
    }
  }

  // Throws any throwable unchecked by erasing its type.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
