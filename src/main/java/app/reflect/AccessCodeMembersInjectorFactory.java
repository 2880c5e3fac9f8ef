/*
 * Builds AddOrEditAccessCodeFragment_MembersInjector instances through its declared two-Provider
 * constructor, which is found reflectively on first use and cached in static fields. Unlike the
 * method bridges, it declares throws Throwable, so checked exceptions reach the caller directly.
 */
package app.reflect;

import com.telmetia.leopard.ui.fragments.access_code_virtual_key.AddOrEditAccessCodeFragment_MembersInjector;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class AccessCodeMembersInjectorFactory {

    private static Class cachedClass;
    private static Constructor cachedConstructor;

    public static AddOrEditAccessCodeFragment_MembersInjector createMembersInjector(Object firstProvider, Object secondProvider) throws Throwable {
        Constructor constructor = cachedConstructor;
        if (constructor == null) {
            try {
                cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.access_code_virtual_key.AddOrEditAccessCodeFragment_MembersInjector");
                // Both parameters are dagger.internal.Provider. A missing constructor throws
                // NoSuchMethodException, which is not caught here and propagates to the caller.
                constructor = cachedClass.getDeclaredConstructor(FunctionDelegateComparator.classForName("dagger.internal.Provider"),
                        FunctionDelegateComparator.classForName("dagger.internal.Provider"));
                constructor.setAccessible(true);
                cachedConstructor = constructor;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // The two providers are passed in order. newInstance wraps any exception from the
            // constructor, and the catch below unwraps it.
            return (AddOrEditAccessCodeFragment_MembersInjector) constructor.newInstance(firstProvider, secondProvider);
        } catch (InvocationTargetException e2) {
            throw e2.getCause();
        } catch (IllegalAccessException e3) {
            throw e3.getCause();
        }
    }
}
