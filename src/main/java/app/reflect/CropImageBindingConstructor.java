/*
 * Builds a crop-image binding directly from its three views by calling the binding class's
 * declared constructor through reflection. The constructor taking (ConstraintLayout,
 * AppCompatButton, ImageCropView) is looked up on the first call, made accessible and cached in a
 * static field. Later calls reuse it and pass the caller's three arguments straight through.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class CropImageBindingConstructor {
    private static Class bindingClass;
    /**
     * Null until the first lookup succeeds; once set, resolution is skipped on every later call.
     */
    private static Constructor constructor;

    public static com.telmetia.leopard.databinding.FragmentCropImageBinding create(Object p0, Object p1, Object p2) throws Throwable {
        Constructor localConstructor = constructor;
        if (localConstructor == null) {
            try {
                Class[] arrayOfClass = new Class[3];
                bindingClass = FunctionDelegateComparator.classForName("com" + "." + "telmetia" + "." + "leopard" + "." + "databinding" + "." + "FragmentCropImageBinding");
                arrayOfClass[0] = FunctionDelegateComparator.classForName("androidx" + "." + "constraintlayout" + "." + "widget" + "." + "ConstraintLayout");
                arrayOfClass[1] = FunctionDelegateComparator.classForName("androidx" + "." + "appcompat" + "." + "widget" + "." + "AppCompatButton");
                arrayOfClass[2] = FunctionDelegateComparator.classForName(
                        "com" + "." + "telmetia" + "." + "leopard" + "." + "utilities" + "." + "custom_views" + "." + "ImageCropView");
                // getDeclaredConstructor matches the parameter types exactly and in order, so the
                // arguments must be root layout, button and then crop view. It also finds a
                // non-public constructor, and setAccessible then allows calling it.
                localConstructor = bindingClass.getDeclaredConstructor(arrayOfClass);
                localConstructor.setAccessible(true);
                // Cached only after setAccessible has run, so any reused constructor can be called
                // without an access check failing.
                constructor = localConstructor;
            } catch (ClassNotFoundException classNotFoundException) {
                throw new NoClassDefFoundError(classNotFoundException.getMessage());
            }
        }
        try {
            // The three arguments go in as varargs. An argument whose runtime type does not fit
            // its parameter makes newInstance throw IllegalArgumentException, and that exception
            // is not caught here.
            return (com.telmetia.leopard.databinding.FragmentCropImageBinding) localConstructor.newInstance(p0, p1, p2);
        } catch (InvocationTargetException invocationTargetException) {
            // Rethrows what the constructor body threw rather than the reflective wrapper.
            throw invocationTargetException.getCause();
        } catch (IllegalAccessException illegalAccessException) {
            throw illegalAccessException.getCause();
        }
    }
}
