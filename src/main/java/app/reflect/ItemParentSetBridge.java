/*
 * Sets an item's parent by calling withParent reflectively on ModelAbstractExpandableItem and
 * returns what that call yields. Class and Method are resolved on the first call and cached in
 * static fields for later ones. Because the parent arrives as Object, its type is checked only
 * when invoke runs. Failures reach the caller unwrapped via the sneaky-throw helpers.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.fastadapter.expandable.items.ModelAbstractExpandableItem;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Java bridge for invoking Item's withParent method.
 */
public class ItemParentSetBridge {

    /**
     * Shared by all callers; filled only once the lookup and setAccessible have both succeeded.
     */
    private static Class<?> cachedClass;
    private static Method cachedMethod;

    /**
     * Lets callers write "throw raise(t)"; control never comes back from it.
     */
    private static RuntimeException raise(Throwable t) {
        return sneakyThrow(t);
    }

    /**
     * The unchecked cast to T lets any Throwable, checked or not, be thrown without being
     * declared.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

    /**
     * Invoke Item's withParent method.
     *
     * @param item      The Item instance
     * @param parent    The parent instance
     * @return Item instance
     */
    public static ModelAbstractExpandableItem invokeWithParent(Object item, Object parent) throws NoSuchMethodException {
        try {
            Class<?> clazz = cachedClass;
            Method method = cachedMethod;
            // Lazy lookup; while the cache is empty each call tries again, so a transient lookup
            // failure does not stick.
            if (method == null) {
                try {
                    // Parameter type is ModelAbstractItem, the type ItemParentBridge returns as parent.
                    Class<?> argType = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.items.ModelAbstractItem");
                    Class<?> retType = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.expandable.items.ModelAbstractExpandableItem");
                    clazz = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.expandable.items.ModelAbstractExpandableItem");
                    // Looked up by name, one ModelAbstractItem parameter and
                    // ModelAbstractExpandableItem as return type.
                    method = ReflectUtil.findMethod(clazz, "withParent", new Class<?>[] { argType }, retType);
                    method.setAccessible(true);
                    cachedClass = clazz;
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    // The ClassNotFoundException message is kept in the NoClassDefFoundError.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // A parent that is not a ModelAbstractItem makes invoke throw
                // IllegalArgumentException, which the outer catch rethrows as-is; a null parent is
                // passed through to withParent.
                return (ModelAbstractExpandableItem) method.invoke(item, parent);
            } catch (InvocationTargetException ite) {
                // Unwraps so callers see withParent's own exception.
                throw ite.getCause();
            } catch (IllegalAccessException iae) {
                throw iae.getCause();
            }
        } catch (Throwable t) {
            throw raise(t);
        }
    }
}
