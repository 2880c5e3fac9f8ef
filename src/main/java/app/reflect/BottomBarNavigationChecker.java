package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Reflection wrapper for BottomBarViewModel.checkShouldShowBottomNavigationBar(String, boolean)
 *
 * The Class and Method objects are looked up once and cached in static fields.
 */
public class BottomBarNavigationChecker {

    /**
     * Cached Class object for BottomBarViewModel
     */
    private static Class cachedClass;

    /**
     * Cached Method object for BottomBarViewModel.checkShouldShowBottomNavigationBar(String, boolean)
     */
    private static Method cachedMethod;

    /**
     * @param viewModel BottomBarViewModel instance
     * @param currentFragmentTag Current fragment tag
     * @param isBackOperation Whether the change comes from a back operation
     */
    public static void checkShouldShowBottomNavigationBar(Object viewModel, Object currentFragmentTag, boolean isBackOperation) {
        // The outer catch rethrows every failure unchanged, including an exception thrown by
        // checkShouldShowBottomNavigationBar.
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;

            // Lazy load Class and Method objects on first invocation
            if (method == null) {
                try {
                    // Parameters: String, boolean
                    Class stringClass = FunctionDelegateComparator.classForName("java.lang.String");
                    Class booleanClass = boolean.class;
                    Class returnType = void.class;

                    // This is an instance method, so the lookup is on BottomBarViewModel and
                    // viewModel becomes the receiver, not an argument.
                    clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.view_model.bottom_navigation_bar.BottomBarViewModel");
                    method = ReflectUtil.findMethod(clazz, "checkShouldShowBottomNavigationBar", new Class[]{
                        stringClass, booleanClass
                    }, returnType);

                    // Skip Java access checks
                    method.setAccessible(true);

                    // Cache for subsequent calls
                    cachedClass = clazz;
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            // Invoke the method, unwrapping the reflective exceptions
            try {
                // isBackOperation is boxed to Boolean and unboxed by invoke. currentFragmentTag
                // must be a String, or invoke throws IllegalArgumentException.
                Object[] args = new Object[]{
                    currentFragmentTag, isBackOperation
                };
                // A null viewModel makes invoke throw NullPointerException, which the outer catch
                // rethrows unchanged.
                method.invoke(viewModel, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without the compiler requiring it to be declared
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Throws the argument unchanged; erasure keeps the compiler from requiring a throws
        // clause.
        throw (T) thrown;
    }
}
