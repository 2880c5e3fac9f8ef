/*
 * Constructs an ActivityLauncherRefreshedBinding directly through its declared four-argument
 * constructor, taking a RelativeLayout, a FrameLayout and two AppBarLayouts. The Constructor is
 * resolved once, made accessible and cached in a static field; each call then creates a new
 * instance.
 */
package app.reflect;

import com.telmetia.leopard.databinding.ActivityLauncherRefreshedBinding;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import static app.loader.FunctionDelegateComparator.classForName;

public class ActivityLauncherRefreshedCreator {
    public static ActivityLauncherRefreshedBinding newActivityLauncherRefreshed(Object arg0, Object arg1, Object arg2, Object arg3) throws Throwable {
        Constructor<?> c = bindingConstructor;
        // A null Constructor means no lookup has finished; bindingClass may already be set from a
        // failed attempt.
        if (c == null) {
            // new ActivityLauncherRefreshedBinding(arg0, arg1, arg2, arg3)
            try {
                Class<?> t5 = bindingClass = classForName("com.telmetia.leopard.databinding.ActivityLauncherRefreshedBinding");
                Class<?> t1 = classForName("android.widget.RelativeLayout");
                Class<?> t2 = classForName("android.widget.FrameLayout");
                // The last two parameters are both AppBarLayout, so this type is loaded twice by
                // the same name.
                Class<?> t3 = classForName("com.google.android.material.appbar.AppBarLayout");
                Class<?> t4 = classForName("com.google.android.material.appbar.AppBarLayout");
                // getDeclaredConstructor also finds non-public constructors, which setAccessible
                // then opens for newInstance.
                c = t5.getDeclaredConstructor(new Class<?>[] { t1, t2, t3, t4 });
                c.setAccessible(true);
                bindingConstructor = c;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // Arguments map in order: arg0 RelativeLayout, arg1 FrameLayout, arg2 and arg3
            // AppBarLayout; a wrong type makes newInstance throw IllegalArgumentException.
            return (ActivityLauncherRefreshedBinding) c.newInstance(arg0, arg1, arg2, arg3);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

    private static Constructor<?> bindingConstructor;
    private static Class<?> bindingClass;
}
