/*
 * Calls the no-argument newScheduledExecutorService method of logback's ExecutorServiceUtil
 * through reflection and returns the result typed as ScheduledExecutorService. The class, the
 * expected return type and the Method are resolved on the first call that finds the static cache
 * empty; after that only invoke runs. The returned service can be passed to
 * ShutdownExecutorBridge.shutdown, whose target takes an ExecutorService. Failures are unwrapped
 * where they come from the target and rethrown through sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.ScheduledExecutorService;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class NewScheduledExecutorBridge {

    private static Class targetClass;

    /**
     * Null until a lookup succeeds; a failed lookup leaves it null, so the next call retries it.
     */
    private static Method targetMethod;

    public static ScheduledExecutorService newScheduledExecutorService(){
        try {
            Class sv__TargetClass = targetClass;
            Method sv__TargetMethod = targetMethod;
            if (sv__TargetMethod == null){
                try{
                    Class[] sv__ParamTypes = new Class[0];
                    // If this name cannot be resolved, the ClassNotFoundException becomes
                    // NoClassDefFoundError below.
                    Class sv__ReturnType = FunctionDelegateComparator.classForName("java.util.concurrent.ScheduledExecutorService");
                    sv__TargetMethod =
                            ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.util.ExecutorServiceUtil"),"newScheduledExecutorService",sv__ParamTypes,sv__ReturnType);
                    sv__TargetMethod.setAccessible(true);
                    targetMethod = sv__TargetMethod;
                }catch (ClassNotFoundException sv__Ex){ throw new NoClassDefFoundError(sv__Ex.getMessage());}
            }
            try {
                Object[] sv__Args = new Object[0];
                // targetClass stands as receiver, which invoke ignores for a static method; each
                // call returns whatever the target method returns.
                return (ScheduledExecutorService) sv__TargetMethod.invoke(targetClass,sv__Args);
            }catch (InvocationTargetException sv__InvEx){ throw sv__InvEx.getCause();
            }catch (IllegalAccessException sv__AcEx){ throw sv__AcEx.getCause();
            }
        }catch (Throwable sv__Throwable) {
            throw sneakyThrow(sv__Throwable);
        }
    }

    /**
     * Always throws; the generic T lets checked Throwables pass without a throws clause.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable sv__Throwable)throws T {
        throw (T)sv__Throwable; // javac will not check compatibility of 
                                // thrown exception and 'throws' clause in 
                                // methods signature


    }

}
