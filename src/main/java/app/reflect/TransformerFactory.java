/*
 * Creates a NodeToStringTransformer through a declared three-argument constructor of a class
 * resolved by name. The constructor is looked up once, made accessible and cached in static
 * fields. The three arguments are passed in order. Exceptions from the constructor are unwrapped
 * and rethrown unchanged through rethrow, checked ones included, without a throws clause.
 */
package app.reflect;

import ch.qos.logback.core.subst.NodeToStringTransformer;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * Creates {@linkplain NodeToStringTransformer} instances through its declared constructor via reflection.
 */
public class TransformerFactory {

    private static Class targetClass = null;
    private static Constructor cachedConstructor = null;

    public static NodeToStringTransformer newTransformer(Object classes1, Object classes2, Object classes3) {
        try {
            Constructor constructor = cachedConstructor;
            if (constructor == null) {
                try {
                    // The second and third parameter types name the same class, so those two
                    // arguments share a type and are told apart only by their position.
                    Class[] parameterTypes = new Class[] { FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.dovev6.oSQDt1"), FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.qLFRo7.hKqll1"), FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.qLFRo7.hKqll1") };
                constructor = (targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.dovev6.ik3zl1")).getDeclaredConstructor(parameterTypes);
                constructor.setAccessible(true);
                // The constructor is cached after setAccessible, so a lookup that throws leaves
                // the field null and is retried.
                cachedConstructor = constructor;
                }
                catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
                
            }
            try {
                Object[] parameters = new Object[] { classes1, classes2, classes3 };
                // The new instance is cast to NodeToStringTransformer before it is returned.
                return (NodeToStringTransformer) constructor.newInstance(parameters);
            }
            catch (InvocationTargetException e) {
                throw e.getCause();
            }
            catch (IllegalAccessException e) {
                throw e.getCause();
            }
        }
        catch (Throwable thrown) {
            throw rethrow(thrown);
        }
        
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast checks nothing, so the original throwable reaches the caller unchanged.
        throw (T) thrown;
    }

}
