/*
 * Replaces an item's sub-items by calling withSubItems(List) reflectively on
 * ModelAbstractExpandableItem and returns its result. The class and Method are resolved on the
 * first call and cached in static fields. The sub-item list arrives as Object, so its type is
 * checked only by invoke, and every failure is rethrown unwrapped through the sneaky-throw
 * helpers.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.fastadapter.expandable.items.ModelAbstractExpandableItem;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Java bridge for invoking Item's withSubItems method.
 */
public class ItemSubItemsSetBridge {

    /**
     * Set only after lookup and setAccessible succeed; until then each call retries the lookup.
     */
    private static Class<?> cachedClass;
    private static Method cachedMethod;

    /**
     * Lets callers write "throw raise(t)"; it never returns.
     */
    private static RuntimeException raise(Throwable t) {
        return sneakyThrow(t);
    }

    /**
     * The erased cast lets checked exceptions leave without a throws clause.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

    /**
     * Invoke Item's withSubItems method.
     *
     * @param item      The Item instance
     * @param subItems  List of sub-items
     * @return Item instance
     */
    public static ModelAbstractExpandableItem invokeWithSubItems(Object item, Object subItems) throws NoSuchMethodException {
        try {
            Class<?> clazz = cachedClass;
            Method method = cachedMethod;
            // Only the Method decides whether a lookup is needed.
            if (method == null) {
                try {
                    // Since the parameter type is the List interface, invoke accepts any List
                    // implementation for subItems.
                    Class<?> argType = FunctionDelegateComparator.classForName("java.util.List");
                    Class<?> retType = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.expandable.items.ModelAbstractExpandableItem");
                    clazz = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.expandable.items.ModelAbstractExpandableItem");
                    // Looked up by name, one List parameter and ModelAbstractExpandableItem as return type.
                    method = ReflectUtil.findMethod(clazz, "withSubItems", new Class<?>[] { argType }, retType);
                    method.setAccessible(true);
                    cachedClass = clazz;
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    // The checked ClassNotFoundException becomes an Error with the same message.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // A subItems value that is not a List makes invoke throw IllegalArgumentException,
                // rethrown as-is by the outer catch; null is passed through to withSubItems.
                return (ModelAbstractExpandableItem) method.invoke(item, subItems);
            } catch (InvocationTargetException ite) {
                // Rethrows what withSubItems itself threw, not the reflective wrapper.
                throw ite.getCause();
            } catch (IllegalAccessException iae) {
                throw iae.getCause();
            }
        } catch (Throwable t) {
            throw raise(t);
        }
    }
}
