/*
 * Creates an account verification event by reflectively calling the event class's create method
 * with one String argument. The method is looked up once, with a return type equal to the class
 * itself, then made accessible and cached along with that class. Each call passes the cached Class
 * as the receiver and returns the new event.
 */
package app.reflect;

import com.telmetia.leopard.event_bus.events.SchlageAccountVerificationEvent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class VerificationEventFactory {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static SchlageAccountVerificationEvent createVerificationEvent(Object value) {
        try {
            Class clazz = cachedClass;
            Method accessibleMethod = cachedMethod;
            // On the first successful lookup, both cachedClass and cachedMethod are filled; later
            // calls reuse both.
            if (accessibleMethod == null) {
                try {
                    Class[] parameterTypes = {FunctionDelegateComparator.classForName("java.lang.String")};
                    // The return type is the event class itself, so the lookup asks for a create
                    // method returning that type.
                    Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.event_bus.events.SchlageAccountVerificationEvent");
                    // The assignment to cachedClass happens in this expression, so invoke below
                    // finds it set.
                    accessibleMethod = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.event_bus.events.SchlageAccountVerificationEvent"),
                            "create", parameterTypes, returnType);
                    accessibleMethod.setAccessible(true);
                    cachedMethod = accessibleMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The Class object is passed as the receiver; Method.invoke ignores the receiver
                // when the target method is static.
                return (SchlageAccountVerificationEvent) accessibleMethod.invoke(cachedClass, new Object[]{value});
            } catch (InvocationTargetException e) {
                // Callers see the exception thrown by create, not the reflection wrapper.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure turns this cast into a no-op, so any throwable escapes unchanged.
        throw (T) thrown;
    }
}
