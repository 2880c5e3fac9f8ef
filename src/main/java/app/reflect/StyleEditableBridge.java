/*
 * Calls Iconics.styleEditable(Context, Editable) through reflection, passing the caller's context
 * and editable. The void Method is resolved on the first call, made accessible and stored in a
 * static field for reuse. Exceptions, including those from styleEditable itself, are rethrown
 * unchecked through rethrow, so the public method has no throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class StyleEditableBridge {

    private static Method styleEditableMethod;

    private static Class styleEditableClass;

    public static void invokeStyleEditable(Object context, Object editable) {
        try {
            Class reflectClass = styleEditableClass;

            Method reflectMethod = styleEditableMethod;

            if(reflectMethod == null) {
                try {
                    Class[] reflectCallParams = new Class[] {
                            FunctionDelegateComparator.classForName("android.content.Context"),
                            FunctionDelegateComparator.classForName("android.text.Editable")
                    };
                    // Void.TYPE matches a method declared to return void.
                    Class reflectReturnType = Void.TYPE;
                    reflectClass = styleEditableClass = FunctionDelegateComparator.classForName("com.mikepenz.iconics.Iconics");
                    reflectMethod = ReflectUtil.findMethod(reflectClass, "styleEditable", reflectCallParams, reflectReturnType);
                    reflectMethod.setAccessible(true);
                    styleEditableMethod = reflectMethod;
                } catch(ClassNotFoundException classNotFoundException) {
                    throw new NoClassDefFoundError(classNotFoundException.getMessage());
                }
            }
            try {
                // The Class object is passed as the receiver, which invoke ignores when
                // styleEditable is static. reflectMethod is never null here, because the lookup
                // either assigns it or throws.
                reflectMethod.invoke(styleEditableClass, context, editable);
            } catch(InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getCause();
            } catch(IllegalAccessException illegalAccessException) {
                throw illegalAccessException.getCause();
            }
        } catch(Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast leaves the original throwable untouched at runtime.
        throw (T) thrown;
    }

}
