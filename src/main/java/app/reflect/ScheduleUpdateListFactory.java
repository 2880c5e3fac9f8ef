/*
 * Builds a schedule update list through reflection by calling its four-argument declared
 * constructor, which takes two lists, an int and a Kotlin DefaultConstructorMarker. The
 * Constructor is found once and cached in a static field, and each call returns a new object.
 * Errors from the lookup or the constructor leave unchanged through rethrow.
 */
package app.reflect;

import com.telmetia.leopard.model.schedulelock.ScheduleUpdateList;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class ScheduleUpdateListFactory {
    private static Class targetClass;
    /**
     * Stays null until a lookup completes; a failed lookup leaves it null, so the next call
     * retries.
     */
    private static Constructor targetConstructor;
    
    /**
     * This parameter shape matches Kotlin's synthetic constructor for default arguments. In that
     * convention, bit i of defaultsMask set means parameter i takes its default and the passed
     * value is ignored. For example, mask 2 (binary 10) keeps firstList and replaces secondList
     * with its default, and mask 0 uses both lists as given.
     */
    public static ScheduleUpdateList newScheduleUpdateList(Object firstList, Object secondList, int defaultsMask, Object constructorMarker) {
        try {
            Constructor constructor = targetConstructor;
            if (constructor == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.schedulelock.ScheduleUpdateList");
                    // The parameter types must be exactly List, List, primitive int and
                    // DefaultConstructorMarker, in that order, for getDeclaredConstructor to
                    // match.
                    constructor = targetClass.getDeclaredConstructor(FunctionDelegateComparator.classForName("java.util.List"), FunctionDelegateComparator.classForName("java.util.List"), Integer.TYPE, FunctionDelegateComparator.classForName("kotlin.jvm.internal.DefaultConstructorMarker"));
                    constructor.setAccessible(true);
                    targetConstructor = constructor;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            
            try {
                // defaultsMask is boxed for newInstance and unboxed again to the int parameter.
                return ((ScheduleUpdateList) constructor.newInstance(firstList, secondList, defaultsMask, constructorMarker));
            } catch (InvocationTargetException e) {
                // Unwraps so the constructor's own exception reaches the caller.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // Any Throwable leaves unchanged; rethrow never returns.
            throw rethrow(undeclared);
        }
    }
    
    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
