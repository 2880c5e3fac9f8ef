package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * Creates a ScheduleParam from a Parcel through its constructor.
 */
public class ScheduleParamFactory {
    private static Class cachedClass;
    private static Constructor cachedConstructor;

    public static com.telmetia.leopard.model.schedulelock.ScheduleParam createScheduleParam(Object arg0) {
        try {
            Constructor target = cachedConstructor;
            if (target == null) {
                try {
                    cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.schedulelock.ScheduleParam");
                    target = cachedClass.getDeclaredConstructor(new Class[]{FunctionDelegateComparator.classForName("android.os.Parcel")});
                    target.setAccessible(true);
                    cachedConstructor = target;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (com.telmetia.leopard.model.schedulelock.ScheduleParam) target.newInstance(new Object[]{arg0});
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Throws any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
