/*
 * Calls logback's FileUtil.prefixRelativePath(String, String) through reflection and returns its
 * String result. The Method is found by name with two String parameters and a String return type,
 * made accessible, and cached in a static field after the first successful lookup. The two
 * arguments are typed Object here and are checked only when invoke runs. Failures from lookup or
 * from the target are rethrown unchanged through sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class PrefixRelativePathBridge {

    private static Class targetClass;

    /**
     * Null until a lookup succeeds, so a call after a failed lookup resolves again.
     */
    private static Method targetMethod;

    /**
     * Each argument must be a String or null; anything else makes invoke throw
     * IllegalArgumentException, which the outer catch passes on.
     */
    public static String prefixRelativePath(Object arg0, Object arg1){
        try {
            Class sv__TargetClass = targetClass;
            Method sv__TargetMethod = targetMethod;
            if (sv__TargetMethod == null){
                try{
                    // Two entries, both String, so only the two-String overload matches.
                    Class[] sv__ParamTypes = new Class[2];
                    sv__ParamTypes[0] = FunctionDelegateComparator.classForName("java.lang.String");
                    sv__ParamTypes[1] = FunctionDelegateComparator.classForName("java.lang.String");
                    Class sv__ReturnType = FunctionDelegateComparator.classForName("java.lang.String");
                    sv__TargetMethod =
                            ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.util.FileUtil"),"prefixRelativePath",sv__ParamTypes,sv__ReturnType);
                    sv__TargetMethod.setAccessible(true);
                    targetMethod = sv__TargetMethod;
                }catch (ClassNotFoundException sv__Ex){ throw new NoClassDefFoundError(sv__Ex.getMessage());}
            }
            try {
                // The arguments are packed in order: for prefixRelativePath(a, b) the array is {a,
                // b}, so a fills the first String parameter and b the second.
                Object[] sv__Args = new Object[2];
                sv__Args[0] = arg0;
                sv__Args[1] = arg1;
                // targetClass is ignored as receiver for a static method; a null result passes
                // through the String cast.
                return (String) sv__TargetMethod.invoke(targetClass,sv__Args);
            }catch (InvocationTargetException sv__InvEx){ throw sv__InvEx.getCause();
            }catch (IllegalAccessException sv__AcEx){ throw sv__AcEx.getCause();
            }
        }catch (Throwable sv__Throwable) {
            throw sneakyThrow(sv__Throwable);
        }
    }

    /**
     * Never returns; T becomes RuntimeException at the call site.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable sv__Throwable)throws T {
        throw (T)sv__Throwable; // javac will not check compatibility of 
                                // thrown exception and 'throws' clause in 
                                // methods signature


    }

}
