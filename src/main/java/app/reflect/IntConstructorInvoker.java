/*
 * Builds a logback TargetLengthBasedClassNameAbbreviator through its declared int constructor
 * using reflection. The constructor is fetched once with getDeclaredConstructor(int.class), made
 * accessible and cached. Each call passes value, boxed to Integer and unboxed by newInstance, and
 * returns the new object. Constructor exceptions are unwrapped and, like all throwables here,
 * rethrown undeclared by rethrowUnchecked.
 */
package app.reflect;

public class IntConstructorInvoker {
    private static java.lang.Class targetClass;
    private static java.lang.reflect.Constructor targetConstructor;

    public static ch.qos.logback.classic.pattern.TargetLengthBasedClassNameAbbreviator newInstanceWithInt(final int value) {
        try {
            java.lang.reflect.Constructor<?> constructor = targetConstructor;

            // A null cached constructor marks first use; targetClass is assigned in the same
            // expression that looks up the constructor.
            if (constructor == null) {
                try {
                    constructor = (targetClass = app.loader.FunctionDelegateComparator.classForName("ch.qos.logback.classic.pattern.TargetLengthBasedClassNameAbbreviator"))
                        .getDeclaredConstructor(int.class);
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }

                constructor.setAccessible(true);
                targetConstructor = constructor;
            }

            try {
                return (ch.qos.logback.classic.pattern.TargetLengthBasedClassNameAbbreviator) constructor.newInstance(value);
            } catch (java.lang.reflect.InvocationTargetException e) {
                throw e.getCause();
            } catch (java.lang.IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (java.lang.Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    // Throws the given throwable without declaring it as checked.
    private static <T extends java.lang.Throwable> java.lang.RuntimeException rethrowUnchecked(
            final java.lang.Throwable throwable) throws T {
        throw (T) throwable;
    }
}
