/*
 * Calls logback's ExecutorServiceUtil.shutdown(ExecutorService) through reflection, passing one
 * executor through. The Method is resolved with an ExecutorService parameter and void return on
 * the first call that finds the static cache empty, made accessible and cached. A service from
 * NewScheduledExecutorBridge or GetScheduledExecutorBridge fits the parameter, since both return
 * ScheduledExecutorService. All failures are rethrown unchanged through sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ShutdownExecutorBridge {

    private static Class targetClass;

    /**
     * Null until a lookup succeeds, so a call after a failed lookup retries it.
     */
    private static Method targetMethod;

    /**
     * arg0 must be an ExecutorService or null, or invoke throws IllegalArgumentException, which
     * the outer catch passes on.
     */
    public static void shutdown(Object arg0){
        try {
            Class sv__TargetClass = targetClass;
            Method sv__TargetMethod = targetMethod;
            if (sv__TargetMethod == null){
                try{
                    Class[] sv__ParamTypes = new Class[1];
                    // Resolving the parameter type by name can fail with ClassNotFoundException,
                    // turned into NoClassDefFoundError below.
                    sv__ParamTypes[0] = FunctionDelegateComparator.classForName("java.util.concurrent.ExecutorService");
                    Class sv__ReturnType = void.class;
                    sv__TargetMethod =
                            ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.util.ExecutorServiceUtil"),"shutdown",sv__ParamTypes,sv__ReturnType);
                    sv__TargetMethod.setAccessible(true);
                    targetMethod = sv__TargetMethod;
                }catch (ClassNotFoundException sv__Ex){ throw new NoClassDefFoundError(sv__Ex.getMessage());}
            }
            try {
                // arg0 is placed in a one-element array so it fills the single parameter.
                Object[] sv__Args = new Object[1];
                sv__Args[0] = arg0;
                // targetClass is ignored as receiver for a static method.
                sv__TargetMethod.invoke(targetClass,sv__Args);
                return;
            }catch (InvocationTargetException sv__InvEx){ throw sv__InvEx.getCause();
            }catch (IllegalAccessException sv__AcEx){ throw sv__AcEx.getCause();
            }
        }catch (Throwable sv__Throwable) {
            throw sneakyThrow(sv__Throwable);
        }
    }

    /**
     * Never returns; T is inferred as RuntimeException, so callers declare nothing.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable sv__Throwable)throws T {
        throw (T)sv__Throwable; // javac will not check compatibility of 
                                // thrown exception and 'throws' clause in 
                                // methods signature


    }

}
