/*
 * Calls a no-argument method named getLifeCycleManager on a logback ContextBase object through
 * reflection and hands back the result typed as LifeCycleManager. The first call that finds the
 * cache empty resolves the class and Method, makes it accessible and stores it in a static field;
 * later calls go straight to invoke. Any failure, checked or not, leaves through sneakyThrow as
 * the original object, with the target's own exception unwrapped first.
 */
package app.reflect;

import ch.qos.logback.core.LifeCycleManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class GetLifeCycleManagerBridge {

    private static Class targetClass;

    /**
     * Stays null until a lookup succeeds; a lookup that throws leaves it null, so the next call
     * tries again.
     */
    private static Method targetMethod;

    /**
     * The receiver must be a ContextBase instance; otherwise Method.invoke throws
     * IllegalArgumentException, which is passed on like any other failure.
     */
    public static LifeCycleManager getLifeCycleManager(Object receiver){
        try {
            Class sv__TargetClass = targetClass;
            Method sv__TargetMethod = targetMethod;
            if (sv__TargetMethod == null){
                try{
                    Class[] sv__ParamTypes = new Class[0];
                    Class sv__ReturnType = FunctionDelegateComparator.classForName("ch.qos.logback.core.LifeCycleManager");
                    sv__TargetMethod =
                            ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.ContextBase"),"getLifeCycleManager",sv__ParamTypes,sv__ReturnType);
                    // Set before the Method is cached, so every later call gets a Method that
                    // invoke can use even if it is not public.
                    sv__TargetMethod.setAccessible(true);
                    targetMethod = sv__TargetMethod;
                }catch (ClassNotFoundException sv__Ex){ throw new NoClassDefFoundError(sv__Ex.getMessage());}
            }
            try {
                return (LifeCycleManager) sv__TargetMethod.invoke(receiver);
            }catch (InvocationTargetException sv__InvEx){ throw sv__InvEx.getCause();
            }catch (IllegalAccessException sv__AcEx){ throw sv__AcEx.getCause();
            }
        }catch (Throwable sv__Throwable) {
            // This catch also receives the NoClassDefFoundError and the unwrapped causes thrown
            // above, so each failure reaches the caller as the same object.
            throw sneakyThrow(sv__Throwable);
        }
    }

    /**
     * T is inferred as RuntimeException at the call site, so callers need no throws clause; the
     * RuntimeException return type only lets them write throw sneakyThrow(...), and the method
     * never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable sv__Throwable)throws T {
        throw (T)sv__Throwable; // javac will not check compatibility of 
                                // thrown exception and 'throws' clause in 
                                // methods signature


    }

}
