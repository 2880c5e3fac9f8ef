/*
 * Calls a one-argument register method through reflection on the given receiver and returns
 * nothing. The owning class and the parameter type are both resolved by the names written below,
 * so either one missing ends in NoClassDefFoundError. The resolved Method is made accessible and
 * cached in a static field, so later calls only invoke it. An exception from register itself is
 * unwrapped, and every failure is rethrown unchanged through sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class RegisterBridge {

    private static Class targetClass;

    /**
     * Null until a lookup succeeds; after a failed lookup the next call resolves again.
     */
    private static Method targetMethod;

    /**
     * The receiver must be an instance of the class named below and arg0 an instance of the named
     * parameter type, or null; otherwise invoke throws IllegalArgumentException.
     */
    public static void register(Object receiver, Object arg0){
        try {
            Class sv__TargetClass = targetClass;
            Method sv__TargetMethod = targetMethod;
            if (sv__TargetMethod == null){
                try{
                    Class[] sv__ParamTypes = new Class[1];
                    // Resolving this name can throw ClassNotFoundException before the owning class
                    // is even looked up.
                    sv__ParamTypes[0] = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.qLFRo7.g5MLV0");
                    Class sv__ReturnType = void.class;
                    sv__TargetMethod =
                            ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.e38ee3"),"register",sv__ParamTypes,sv__ReturnType);
                    sv__TargetMethod.setAccessible(true);
                    targetMethod = sv__TargetMethod;
                }catch (ClassNotFoundException sv__Ex){ throw new NoClassDefFoundError(sv__Ex.getMessage());}
            }
            try {
                // void target: the result of invoke is dropped.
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
     * Never returns; checked exceptions leave without a throws clause because T is inferred as
     * RuntimeException.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable sv__Throwable)throws T {
        throw (T)sv__Throwable; // javac will not check compatibility of 
                                // thrown exception and 'throws' clause in 
                                // methods signature


    }

}
