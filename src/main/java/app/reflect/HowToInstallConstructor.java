/*
 * Creates a FragmentHowToInstallBinding straight from a root LinearLayout and a ListView by
 * calling its declared two-argument constructor reflectively. The constructor is found once and
 * cached in a static field, and later calls go directly to newInstance. An exception thrown by the
 * constructor itself reaches the caller unwrapped.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentHowToInstallBinding;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class HowToInstallConstructor {
    private static Class cachedClass;
    private static Constructor cachedConstructor;

    public static FragmentHowToInstallBinding newHowToInstallBinding(Object rootView, Object listView) throws Throwable {
        Constructor ctor = cachedConstructor;
        if (ctor == null) {
            try {
                Class cls = cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentHowToInstallBinding");
                // getDeclaredConstructor finds the constructor whatever its access level, matching
                // LinearLayout and then ListView in that order; setAccessible makes a non-public
                // constructor callable.
                ctor = cls.getDeclaredConstructor(new Class[]{FunctionDelegateComparator.classForName("android.widget.LinearLayout"), FunctionDelegateComparator.classForName("android.widget.ListView")});
                ctor.setAccessible(true);
                cachedConstructor = ctor;
            } catch (ClassNotFoundException e) {
                NoClassDefFoundError noClassDefFoundError = new NoClassDefFoundError(e.getMessage());
                throw noClassDefFoundError;
            }
        }

        try {
            // Arguments must follow the parameter order; an argument of the wrong runtime type
            // makes newInstance throw IllegalArgumentException.
            return (FragmentHowToInstallBinding) ctor.newInstance(new Object[]{rootView, listView});
        } catch (InvocationTargetException oInvocationTargetException) {
            throw oInvocationTargetException.getCause();
        } catch (IllegalAccessException oIllegalAccessException) {
            throw oIllegalAccessException.getCause();
        }
    }

}
