package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ConverterNameBridge {

    private static Method cachedMethod;

    private static Class cachedClass;

    /**
     * target must be an instance of uuYBH3, since computeConverterName is called on it and not on
     * clazz. node is checked against nPCRd7 only at invoke time.
     */
    public static String computeConverterName(Object target, Object node) throws Throwable {
        Class clazz = cachedClass;
        java.lang.reflect.Method m = cachedMethod;
        if (m == null) {
            try {
                clazz = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.s2fuP1.uuYBH3");
                cachedClass = clazz;
                m = ReflectUtil.findMethod(clazz, "computeConverterName", new Class[]{FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.caw4A6.nPCRd7")}, FunctionDelegateComparator.classForName("java.lang.String"));
                m.setAccessible(true);
                cachedMethod = m;
            } catch (ClassNotFoundException cnfe) {
                throw new NoClassDefFoundError(cnfe.getMessage());
            }
        }
        try {
            return (String) m.invoke(target, node);
        } catch (InvocationTargetException e) {
            // The target's own exception is rethrown. With throws Throwable, no wrapper is needed.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
