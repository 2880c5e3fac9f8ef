/*
 * Calls the no-argument isJDK5 method of logback's EnvUtil through reflection and returns its
 * boolean result. The first call that finds no cached Method resolves EnvUtil by name, finds
 * isJDK5 with a boolean return, makes it accessible and stores it; later calls only invoke. All
 * failures, including checked ones, reach the caller unchanged through sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class IsJdk5Bridge {

    private static Class targetClass;

    /**
     * Null until a lookup succeeds; written only after setAccessible.
     */
    private static Method targetMethod;

    public static boolean isJDK5(){
        try {
            Class sv__TargetClass = targetClass;
            Method sv__TargetMethod = targetMethod;
            if (sv__TargetMethod == null){
                try{
                    // Empty parameter types select the overload with no arguments.
                    Class[] sv__ParamTypes = new Class[0];
                    Class sv__ReturnType = boolean.class;
                    sv__TargetMethod =
                            ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.util.EnvUtil"),"isJDK5",sv__ParamTypes,sv__ReturnType);
                    sv__TargetMethod.setAccessible(true);
                    targetMethod = sv__TargetMethod;
                }catch (ClassNotFoundException sv__Ex){ throw new NoClassDefFoundError(sv__Ex.getMessage());}
            }
            try {
                Object[] sv__Args = new Object[0];
                // Passing targetClass as receiver has no effect for a static method; the empty
                // array matches its zero parameters, and the Boolean result is unboxed.
                return (Boolean) sv__TargetMethod.invoke(targetClass,sv__Args);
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
