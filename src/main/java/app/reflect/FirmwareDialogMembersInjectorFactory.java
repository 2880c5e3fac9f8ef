/*
 * Creates a FirmwareUpdateDialogFragment_MembersInjector by calling its declared constructor that
 * takes two dagger.internal.Provider parameters. The constructor is found on the first call and
 * cached in a static field. There is no rethrow helper here. The method declares throws Throwable,
 * so lookup errors such as NoSuchMethodException reach the caller as they are.
 */
package app.reflect;

import com.telmetia.leopard.ui.fragments.lock_settings.FirmwareUpdateDialogFragment_MembersInjector;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class FirmwareDialogMembersInjectorFactory {

    private static Constructor membersInjectorConstructor;
    private static Class membersInjectorClass;

    public static FirmwareUpdateDialogFragment_MembersInjector createMembersInjector(
            Object arg0, Object arg1) throws Throwable {
        Constructor constructor = membersInjectorConstructor;
        if (constructor == null) {
            try {
                membersInjectorClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.lock_settings.FirmwareUpdateDialogFragment_MembersInjector");
                constructor = membersInjectorClass.getDeclaredConstructor(FunctionDelegateComparator.classForName("dagger.internal.Provider"),
                    FunctionDelegateComparator.classForName("dagger.internal.Provider"));
                constructor.setAccessible(true);
                membersInjectorConstructor = constructor;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            // arg0 and arg1 fill the first and second Provider parameters in that order. A value
            // of another type makes newInstance throw IllegalArgumentException.
            Object result = constructor.newInstance(arg0, arg1);
            return (FirmwareUpdateDialogFragment_MembersInjector) result;
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
