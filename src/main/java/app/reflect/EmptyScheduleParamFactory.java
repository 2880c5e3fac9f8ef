/*
 * Creates a ScheduleParam through its no-argument declared constructor. On the first call the
 * class is resolved by name and the constructor is made accessible and cached in a static field.
 * Later calls only call newInstance, so each call returns a new object. Failures leave unchanged
 * through throwSneaky.
 */
package app.reflect;

import com.telmetia.leopard.model.schedulelock.ScheduleParam;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class EmptyScheduleParamFactory {
    private static Constructor targetConstructor;
    private static Class targetClass;

    public static ScheduleParam createScheduleParam() {
        try {
            try {
                if(targetConstructor == null) {
                    Class className = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.schedulelock.ScheduleParam");

                    targetClass = className;
                    // getDeclaredConstructor also finds a non-public constructor, and
                    // setAccessible lets newInstance call it. The local shadows the field, so the
                    // cache is set only by the qualified assignment below, after setup succeeds.
                    Constructor<?> targetConstructor = className.getDeclaredConstructor();
                    targetConstructor.setAccessible(true);
                    EmptyScheduleParamFactory.targetConstructor = targetConstructor;
                }
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }

            try {
                return (ScheduleParam) targetConstructor.newInstance();

            } catch (InvocationTargetException e) {
                // Rethrows the constructor's own exception rather than the reflection wrapper.
                throw e.getCause();

            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable throwable) {
            // Errors such as the NoClassDefFoundError above also pass through here unchanged.
            throw throwSneaky(throwable);
        }
    }
    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException throwSneaky(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
