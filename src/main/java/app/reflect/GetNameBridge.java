/*
 * Reads the name of a logback ContextBase object by calling its no-argument getName method through
 * reflection. The Method is resolved against ContextBase with a String return type on the first
 * call that finds the static cache empty, and is reused after that. A missing class becomes
 * NoClassDefFoundError, an exception from getName itself reaches the caller unwrapped, and
 * sneakyThrow rethrows both without a checked signature.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class GetNameBridge {

    private static Class targetClass;

    /**
     * Null until a lookup succeeds; a failed lookup leaves it null and the next call resolves
     * again.
     */
    private static Method targetMethod;

    public static String getName(Object receiver){
        try {
            Class sv__TargetClass = targetClass;
            Method sv__TargetMethod = targetMethod;
            if (sv__TargetMethod == null){
                try{
                    // An empty array selects the overload that takes no arguments.
                    Class[] sv__ParamTypes = new Class[0];
                    Class sv__ReturnType = FunctionDelegateComparator.classForName("java.lang.String");
                    sv__TargetMethod =
                            ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.ContextBase"),"getName",sv__ParamTypes,sv__ReturnType);
                    sv__TargetMethod.setAccessible(true);
                    targetMethod = sv__TargetMethod;
                }catch (ClassNotFoundException sv__Ex){ throw new NoClassDefFoundError(sv__Ex.getMessage());}
            }
            try {
                // A null returned by getName passes through the cast and comes back as null.
                return (String) sv__TargetMethod.invoke(receiver);
            }catch (InvocationTargetException sv__InvEx){ throw sv__InvEx.getCause();
            }catch (IllegalAccessException sv__AcEx){ throw sv__AcEx.getCause();
            }
        }catch (Throwable sv__Throwable) {
            throw sneakyThrow(sv__Throwable);
        }
    }

    /**
     * Always throws; T is inferred as RuntimeException where it is called, so checked exceptions
     * need no throws clause.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable sv__Throwable)throws T {
        throw (T)sv__Throwable; // javac will not check compatibility of 
                                // thrown exception and 'throws' clause in 
                                // methods signature


    }

}
