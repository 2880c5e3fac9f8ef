/*
 * Builds a FragmentPreviewPhotoRetakeButtonBinding by calling its declared single-TextView
 * constructor through reflection. The Constructor is looked up once with getDeclaredConstructor,
 * made accessible and cached. create forwards to createFromTextView.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentPreviewPhotoRetakeButtonBinding;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class PreviewPhotoRetakeButtonFactory {
    private static Class bindingClass;
    /**
     * Null until the first lookup finishes. If getDeclaredConstructor throws
     * NoSuchMethodException, it stays null and the exception reaches the caller.
     */
    private static Constructor constructor;

    public static FragmentPreviewPhotoRetakeButtonBinding createFromTextView(Object arg0) throws Throwable {
        FragmentPreviewPhotoRetakeButtonBinding instance;
        Constructor constructor = PreviewPhotoRetakeButtonFactory.constructor;
        if (constructor == null) {
            try {
                Class cls = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentPreviewPhotoRetakeButtonBinding");
                bindingClass = cls;
                // getDeclaredConstructor also finds non-public constructors, which setAccessible
                // then opens for newInstance.
                Constructor<?> declaredConstructor = cls.getDeclaredConstructor(FunctionDelegateComparator.classForName("android.widget.TextView"));
                declaredConstructor.setAccessible(true);
                PreviewPhotoRetakeButtonFactory.constructor = declaredConstructor;
                constructor = declaredConstructor;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // arg0 must be a TextView or null, or newInstance rejects it with
            // IllegalArgumentException.
            instance = (FragmentPreviewPhotoRetakeButtonBinding) constructor.newInstance(arg0);
        } catch (InvocationTargetException e1) {
            // Rethrows what the constructor itself threw, not its InvocationTargetException
            // wrapper.
            throw e1.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
        return instance;
    }

    public static FragmentPreviewPhotoRetakeButtonBinding create(Object arg0) throws Throwable {
        return createFromTextView(arg0);
    }
}
