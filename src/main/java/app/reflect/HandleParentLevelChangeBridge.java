/*
 * Calls the handleParentLevelChange(int) method of a logback classic Logger on a given object
 * through reflection, passing one int through. The Method is found by name, an int parameter and a
 * void return type, made accessible, and cached in a static field after the first successful
 * lookup. The target's own exceptions are unwrapped from InvocationTargetException and rethrown as
 * they are through sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class HandleParentLevelChangeBridge {

    private static Class targetClass;

    /**
     * Null until a lookup succeeds, so a call after a failed lookup resolves again.
     */
    private static Method targetMethod;

    /**
     * arg0 is boxed for the varargs of invoke and unboxed back to int; for example 20000 travels
     * as Integer 20000 and arrives as int 20000.
     */
    public static void handleParentLevelChange(Object receiver, int arg0){
        try {
            Class sv__TargetClass = targetClass;
            Method sv__TargetMethod = targetMethod;
            if (sv__TargetMethod == null){
                try{
                    Class[] sv__ParamTypes = new Class[1];
                    // Uses int.class, not Integer.class, so only a primitive-int overload matches.
                    sv__ParamTypes[0] = int.class;
                    Class sv__ReturnType = void.class;
                    sv__TargetMethod =
                            ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.Logger"),"handleParentLevelChange",sv__ParamTypes,sv__ReturnType);
                    sv__TargetMethod.setAccessible(true);
                    targetMethod = sv__TargetMethod;
                }catch (ClassNotFoundException sv__Ex){ throw new NoClassDefFoundError(sv__Ex.getMessage());}
            }
            try {
                // The receiver must be a Logger instance, or invoke throws
                // IllegalArgumentException, which is rethrown below.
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
     * Always throws; the generic T lets a checked Throwable pass a method without a throws clause.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable sv__Throwable)throws T {
        throw (T)sv__Throwable; // javac will not check compatibility of 
                                // thrown exception and 'throws' clause in 
                                // methods signature


    }

}
