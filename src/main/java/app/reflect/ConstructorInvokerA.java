/*
 * Creates an object of a class loaded by name, through its declared no-argument constructor, and
 * returns it as a logback ThrowableHandlingConverter. The constructor is looked up once, made
 * accessible and cached in a static field, and each later call only invokes it.
 */
package app.reflect;

public class ConstructorInvokerA {
    private static java.lang.Class targetClass;
    private static java.lang.reflect.Constructor targetConstructor;

    public static ch.qos.logback.classic.pattern.ThrowableHandlingConverter newInstance() {
        try {
            java.lang.reflect.Constructor<?> constructor = targetConstructor;

            if (constructor == null) {
                try {
                    // A ClassNotFoundException from classForName becomes NoClassDefFoundError.
                    // getDeclaredConstructor also finds non-public constructors, which is why
                    // setAccessible follows.
                    constructor = (targetClass = app.loader.FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.caw4A6.aiQ1q0"))
                        .getDeclaredConstructor();
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }

                constructor.setAccessible(true);
                targetConstructor = constructor;
            }

            try {
                // The cast assumes the loaded class is a ThrowableHandlingConverter; if it is not,
                // the ClassCastException reaches the caller through the outer catch.
                return (ch.qos.logback.classic.pattern.ThrowableHandlingConverter) constructor.newInstance();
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
