/*
 * Calls removeObject(String) on a logback ContextBase object through reflection, passing one key
 * through. The Method is resolved on the first call that finds the static cache empty, with a
 * String parameter and void return, made accessible and kept for later calls. Exceptions thrown by
 * removeObject are unwrapped from InvocationTargetException, and all failures reach the caller as
 * the original objects through sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class RemoveObjectBridge {

    private static Class targetClass;

    /**
     * Null until a lookup succeeds; a failed lookup leaves it null, so the next call retries.
     */
    private static Method targetMethod;

    /**
     * arg0 must be a String or null and the receiver a ContextBase; a mismatch makes invoke throw
     * IllegalArgumentException, which is passed on.
     */
    public static void removeObject(Object receiver, Object arg0){
        try {
            Class sv__TargetClass = targetClass;
            Method sv__TargetMethod = targetMethod;
            if (sv__TargetMethod == null){
                try{
                    Class[] sv__ParamTypes = new Class[1];
                    // A single String parameter selects removeObject(String) only.
                    sv__ParamTypes[0] = FunctionDelegateComparator.classForName("java.lang.String");
                    Class sv__ReturnType = void.class;
                    sv__TargetMethod =
                            ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.ContextBase"),"removeObject",sv__ParamTypes,sv__ReturnType);
                    sv__TargetMethod.setAccessible(true);
                    targetMethod = sv__TargetMethod;
                }catch (ClassNotFoundException sv__Ex){ throw new NoClassDefFoundError(sv__Ex.getMessage());}
            }
            try {
                // The key is the one given to PutObjectBridge.putObject when the same receiver and
                // key are used.
                sv__TargetMethod.invoke(receiver,arg0);
                return;
            }catch (InvocationTargetException sv__InvEx){ throw sv__InvEx.getCause();
            }catch (IllegalAccessException sv__AcEx){ throw sv__AcEx.getCause();
            }
        }catch (Throwable sv__Throwable) {
            throw sneakyThrow(sv__Throwable);
        }
    }

    /**
     * Always throws; the RuntimeException return type only lets callers write throw
     * sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable sv__Throwable)throws T {
        throw (T)sv__Throwable; // javac will not check compatibility of 
                                // thrown exception and 'throws' clause in 
                                // methods signature


    }

}
