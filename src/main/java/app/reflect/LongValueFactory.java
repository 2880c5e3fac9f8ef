package app.reflect;

import ch.qos.logback.core.util.FileSize;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * Creates an instance through a constructor taking a long, found on the first call and cached.
 */
public class LongValueFactory {

    private static Class targetClass;

    private static Constructor targetConstructor;

    public static FileSize newLongValue(long value){
        try {
            Constructor sv__TargetConstructor = targetConstructor;
            if (sv__TargetConstructor == null){
                try{
                    sv__TargetConstructor =
                            (targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.util.FileSize")).getDeclaredConstructor(long.class);
                    sv__TargetConstructor.setAccessible(true);
                    targetConstructor = sv__TargetConstructor;
                }catch (ClassNotFoundException sv__Ex){ throw new NoClassDefFoundError(sv__Ex.getMessage());}
            }
            try {
                // value is boxed to Long and unboxed again for the long parameter. The class must
                // implement FileSize, or the cast fails.
                return (FileSize) sv__TargetConstructor.newInstance(value);
            }catch (InvocationTargetException sv__InvEx){ throw sv__InvEx.getCause();
            }catch (IllegalAccessException sv__AcEx){ throw sv__AcEx.getCause();
            }
        }catch (Throwable sv__Throwable) {
            // Rethrows the constructor's own exception unwrapped.
            throw sneakyThrow(sv__Throwable);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable sv__Throwable)throws T {
        throw (T)sv__Throwable; // javac will not check compatibility of 
                                // thrown exception and 'throws' clause in 
                                // methods signature


    }

}
