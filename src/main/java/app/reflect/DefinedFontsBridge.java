/*
 * Calls GenericsUtil.getDefinedFonts(Context, Field[]) through reflection and returns the String
 * array it yields. The Method is resolved once against those parameter types and a String[] return
 * type. It is made accessible and cached in a static field. The method declares throws Throwable,
 * so target and lookup exceptions reach the caller directly.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DefinedFontsBridge {

    private static Method definedFontsMethod;

    private static Class definedFontsClass;

    public static String[] fetchDefinedFonts(Object context, Object fields) throws Throwable {
            Class reflectClass = definedFontsClass;

            Method reflectMethod = definedFontsMethod;

            if(reflectMethod == null) {
                try {
                    // The bracketed names are JVM binary names for array types, here Field[] and,
                    // below, String[].
                    Class[] reflectCallParams = new Class[] {
                            FunctionDelegateComparator.classForName("android.content.Context"),
                            FunctionDelegateComparator.classForName("[Ljava.lang.reflect.Field;")
                    };
                    Class reflectReturnType = FunctionDelegateComparator.classForName("[Ljava.lang.String;");
                    reflectClass = definedFontsClass = FunctionDelegateComparator.classForName("com.mikepenz.iconics.utils.GenericsUtil");
                    reflectMethod = ReflectUtil.findMethod(reflectClass, "getDefinedFonts", reflectCallParams, reflectReturnType);
                    reflectMethod.setAccessible(true);
                    definedFontsMethod = reflectMethod;
                } catch(ClassNotFoundException classNotFoundException) {
                    throw new NoClassDefFoundError(classNotFoundException.getMessage());
                }
            }
            try {
                // The Class object is passed as the receiver, and Method.invoke ignores the
                // receiver when the target is static. fields must be a Field[] or invoke throws
                // IllegalArgumentException.
                return (String[]) reflectMethod.invoke(definedFontsClass, context, fields);
            } catch(InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getCause();
            } catch(IllegalAccessException illegalAccessException) {
                throw illegalAccessException.getCause();
            }
        }

}
