/*
 * Reads a PropertyDescriptor's property type by reflectively calling its no-argument
 * getPropertyType, looked up once and cached. Exceptions are declared as Throwable and passed on
 * unwrapped. PropertyTypeSetter binds the matching setPropertyType on the same class in the same
 * way.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class PropertyTypeGetter {
    private static Class targetClass;
    private static Method targetMethod;

    public static Class getPropertyType(Object descriptor) throws Throwable {
        Class tc = PropertyTypeGetter.targetClass;
        Method tm = PropertyTypeGetter.targetMethod;
        if (tm == null) {
            try {
                // No parameters and a Class return select the getter.
                Class[] parameterTypes = new Class[0];
                Class returnType = FunctionDelegateComparator.classForName("java.lang.Class");
                tm = ReflectUtil.findMethod(tc = PropertyTypeGetter.targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.util.PropertyDescriptor"), "getPropertyType", parameterTypes, returnType);
                tm.setAccessible(true);
                targetMethod = tm;
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            // descriptor is the receiver and nothing else is passed; the result is cast to Class.
            return (Class) tm.invoke(descriptor);
        } catch (InvocationTargetException ex) {
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }
}
