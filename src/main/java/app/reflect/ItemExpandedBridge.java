/*
 * Calls withIsExpanded(boolean) on a FastAdapter ModelAbstractExpandableItem through reflection
 * and returns the item it yields. The first call resolves the class and the method by name and
 * stores both in static fields, and later calls reuse the stored Method. Any failure, including a
 * missing class, reaches the caller unwrapped and undeclared through the sneaky-throw helpers.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.fastadapter.expandable.items.ModelAbstractExpandableItem;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Java bridge for invoking Item's withIsExpanded method.
 */
public class ItemExpandedBridge {

    /**
     * Static cache shared by all calls; it stays null until a lookup fully succeeds, so a failed
     * lookup is simply retried on the next call.
     */
    private static Class<?> cachedClass;
    private static Method cachedMethod;

    /**
     * Declared to return RuntimeException so callers can write "throw raise(t)" and satisfy the
     * compiler; it never returns, because sneakyThrow throws t itself.
     */
    private static RuntimeException raise(Throwable t) {
        return sneakyThrow(t);
    }

    /**
     * The cast to T is erased, so t is thrown as-is whatever its real type, letting checked
     * exceptions escape a method with no throws clause.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

    /**
     * Invoke Item's withIsExpanded method.
     *
     * @param item        The Item instance
     * @param isExpanded  Whether this item is expanded
     * @return Item instance
     */
    public static ModelAbstractExpandableItem invokeWithIsExpanded(Object item, boolean isExpanded) {
        try {
            Class<?> clazz = cachedClass;
            Method method = cachedMethod;
            // Only the Method is tested; first calls racing on separate threads may each run the
            // lookup before either stores it.
            if (method == null) {
                try {
                    // boolean.class matches the primitive parameter; Boolean.class would name a
                    // different signature.
                    Class<?> argType = boolean.class;
                    Class<?> retType = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.expandable.items.ModelAbstractExpandableItem");
                    clazz = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.expandable.items.ModelAbstractExpandableItem");
                    method = ReflectUtil.findMethod(clazz, "withIsExpanded", new Class<?>[] { argType }, retType);
                    // Without this, a non-public withIsExpanded would fail at invoke with
                    // IllegalAccessException.
                    method.setAccessible(true);
                    cachedClass = clazz;
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    // Turns the checked ClassNotFoundException into an Error with the same
                    // message, which the outer catch then rethrows unchanged.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The boolean is boxed into the varargs array and unboxed by invoke, so
                // invokeWithIsExpanded(item, true) passes true to the method.
                return (ModelAbstractExpandableItem) method.invoke(item, isExpanded);
            } catch (InvocationTargetException ite) {
                // Unwraps so the caller sees the exception thrown inside withIsExpanded rather
                // than the reflective wrapper.
                throw ite.getCause();
            } catch (IllegalAccessException iae) {
                throw iae.getCause();
            }
        } catch (Throwable t) {
            throw raise(t);
        }
    }
}
