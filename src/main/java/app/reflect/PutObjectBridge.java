/*
 * Calls putObject(String, Object) on a logback ContextBase object through reflection, passing a
 * key and a value through. The Method is resolved by name, parameter types and a void return type
 * on the first call that finds the static cache empty, made accessible, and reused afterwards. The
 * target's own exceptions come back unwrapped, and every failure is rethrown unchanged through
 * sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class PutObjectBridge {

    private static Class targetClass;

    /**
     * Null until a lookup succeeds; written only after setAccessible.
     */
    private static Method targetMethod;

    /**
     * arg0 must be a String or null, and the receiver a ContextBase; otherwise invoke throws
     * IllegalArgumentException. arg1 may be any object, since the second parameter is Object.
     */
    public static void putObject(Object receiver, Object arg0, Object arg1){
        try {
            Class sv__TargetClass = targetClass;
            Method sv__TargetMethod = targetMethod;
            if (sv__TargetMethod == null){
                try{
                    Class[] sv__ParamTypes = new Class[2];
                    sv__ParamTypes[0] = FunctionDelegateComparator.classForName("java.lang.String");
                    // Object as the second parameter type means the value is passed as it is,
                    // without conversion.
                    sv__ParamTypes[1] = FunctionDelegateComparator.classForName("java.lang.Object");
                    Class sv__ReturnType = void.class;
                    sv__TargetMethod =
                            ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.ContextBase"),"putObject",sv__ParamTypes,sv__ReturnType);
                    sv__TargetMethod.setAccessible(true);
                    targetMethod = sv__TargetMethod;
                }catch (ClassNotFoundException sv__Ex){ throw new NoClassDefFoundError(sv__Ex.getMessage());}
            }
            try {
                // The target returns void, so nothing is kept from invoke and the method returns
                // right after it.
                sv__TargetMethod.invoke(receiver,arg0,arg1);
                return;
            }catch (InvocationTargetException sv__InvEx){ throw sv__InvEx.getCause();
            }catch (IllegalAccessException sv__AcEx){ throw sv__AcEx.getCause();
            }
        }catch (Throwable sv__Throwable) {
            throw sneakyThrow(sv__Throwable);
        }
    }

    /**
     * Always throws; T is inferred as RuntimeException, so callers declare nothing.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable sv__Throwable)throws T {
        throw (T)sv__Throwable; // javac will not check compatibility of 
                                // thrown exception and 'throws' clause in 
                                // methods signature


    }

}
