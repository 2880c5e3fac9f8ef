package app.reflect;

import ch.qos.logback.classic.spi.LoggingEventVO;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * <p>
 *   Reflective factory that instantiates a {@code LoggingEventVO} through its declared no-argument
 *   constructor, using dynamic classloading and reflection.
 * </p>
 *
 * <p>
 *   The target class and constructor are resolved lazily on first access and then cached.
 *   Reflection access is explicitly enabled on the constructor before it is cached.
 * </p>
 *
 * @see LoggingEventVO
 */
public class FrameFactory {
    private static Class targetClass;

    private static Constructor targetConstructor;

    public static LoggingEventVO createFrame() throws Throwable {
        // Only the constructor is cached; resolution runs again while it is null.
        Constructor targetConstructor = FrameFactory.targetConstructor;

        if (targetConstructor == null) {
            try {
                // getDeclaredConstructor() picks the no-argument constructor whatever its
                // visibility. If there is none, NoSuchMethodException escapes through the throws
                // clause.
                targetConstructor = (
                        targetClass = FunctionDelegateComparator.classForName(
                                "ch.nfTz20.cqRdj9.nN17D9.qLFRo7.tWPir7"
                        )
                ).getDeclaredConstructor();

                targetConstructor.setAccessible(true);

                FrameFactory.targetConstructor = targetConstructor;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(
                        e.getMessage()
                );
            }
        }

        try {
            // Every call builds a new instance; only the constructor handle is reused.
            return (LoggingEventVO) targetConstructor.newInstance();
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
