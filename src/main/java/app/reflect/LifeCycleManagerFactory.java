/*
 * Creates a new logback LifeCycleManager by calling its no-argument constructor through
 * reflection. The Constructor is resolved on the first call that finds the static cache empty,
 * made accessible and cached, so later calls only run newInstance. An exception thrown inside the
 * constructor is unwrapped from InvocationTargetException, and every failure is rethrown as the
 * original object through sneakyThrow.
 */
package app.reflect;

import ch.qos.logback.core.LifeCycleManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class LifeCycleManagerFactory {

    private static Class targetClass;

    /**
     * Null until a lookup succeeds; after a failed lookup the next call resolves again.
     */
    private static Constructor targetConstructor;

    public static LifeCycleManager newLifeCycleManager(){
        try {
            Constructor sv__TargetConstructor = targetConstructor;
            if (sv__TargetConstructor == null){
                try{
                    sv__TargetConstructor =
                            (targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.LifeCycleManager")).getDeclaredConstructor();
                    sv__TargetConstructor.setAccessible(true);
                    targetConstructor = sv__TargetConstructor;
                }catch (ClassNotFoundException sv__Ex){ throw new NoClassDefFoundError(sv__Ex.getMessage());}
            }
            try {
                // Each call returns a fresh instance; one that can be passed to
                // ResetLifeCycleBridge.reset.
                return (LifeCycleManager) sv__TargetConstructor.newInstance();
            }catch (InvocationTargetException sv__InvEx){ throw sv__InvEx.getCause();
            }catch (IllegalAccessException sv__AcEx){ throw sv__AcEx.getCause();
            }
        }catch (Throwable sv__Throwable) {
            throw sneakyThrow(sv__Throwable);
        }
    }

    /**
     * Never returns; T is inferred as RuntimeException, so checked exceptions leave undeclared.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable sv__Throwable)throws T {
        throw (T)sv__Throwable; // javac will not check compatibility of 
                                // thrown exception and 'throws' clause in 
                                // methods signature


    }

}
