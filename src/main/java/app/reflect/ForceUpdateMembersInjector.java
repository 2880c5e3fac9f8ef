package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Reflection wrapper for ForceUpdateInformActivity_MembersInjector.injectMembers()
 *
 * The Class and Method objects are looked up once and cached in static fields.
 */
public class ForceUpdateMembersInjector {

    /**
     * Cached Class object for ForceUpdateInformActivity_MembersInjector
     */
    private static Class cachedClass;

    /**
     * Cached Method object for ForceUpdateInformActivity_MembersInjector.injectMembers(ForceUpdateInformActivity)
     */
    private static Method cachedMethod;

    /**
     * @param membersInjector Instance of ForceUpdateInformActivity_MembersInjector
     * @param activity ForceUpdateInformActivity instance to inject dependencies into
     */
    public static void injectMembers(Object membersInjector, Object activity) {
        // Every failure is rethrown unchanged by the outer catch, including an exception thrown by
        // injectMembers itself.
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;

            // Lazy load Class and Method objects on first invocation
            if (method == null) {
                try {
                    // The parameter type is ForceUpdateInformActivity, so the activity argument
                    // must be an instance of it, or invoke throws IllegalArgumentException.
                    Class activityClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.activities.ForceUpdateInformActivity");
                    Class returnType = void.class;

                    // The method is looked up on the injector class, which is also the receiver
                    // type expected at invoke.
                    clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.activities.ForceUpdateInformActivity_MembersInjector");
                    method = ReflectUtil.findMethod(clazz, "injectMembers", new Class[]{
                        activityClass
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
                // membersInjector is the receiver and activity is the only argument. A null
                // receiver makes invoke throw NullPointerException.
                method.invoke(membersInjector, activity);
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
        // Throws the original throwable as is; erasure means it need not be declared.
        throw (T) thrown;
    }
}
