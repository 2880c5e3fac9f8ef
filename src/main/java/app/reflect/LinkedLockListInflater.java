/*
 * Inflates a LinkedLockListBinding by calling the binding class's inflate method through
 * reflection with an inflater, a parent and an attach flag. The first call resolves the parameter
 * and binding classes by name, has ReflectUtil.findMethod locate inflate with that signature and
 * return type, and caches the class and Method in static fields. Its public methods declare no
 * checked exceptions: every failure is caught once at the outer level and passed unchanged through
 * rethrow.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LinkedLockListBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/*
Looks up LinkedLockListBinding.inflate(LayoutInflater, ViewGroup, boolean)
by reflection, caches it and invokes it.
*/
public class LinkedLockListInflater {
    private static Class bindingClass;
    /**
     * Null until a lookup completes; every later call in the process reuses it.
     */
    private static Method inflateMethod;

    public static LinkedLockListBinding inflateLinkedLockList(Object inflater, Object parent, boolean attachToParent) {
        try {
            String className, methodName;
            Class[] params;
            Class result;
            Class clazz = LinkedLockListInflater.bindingClass;
            Method method = LinkedLockListInflater.inflateMethod;
            
            if(method == null) {
                try {
                    className = "android.view.LayoutInflater";
                    Class param1 = FunctionDelegateComparator.classForName(className);

                    className = "android.view.ViewGroup";
                    Class param2 = FunctionDelegateComparator.classForName(className);

                    // boolean.class is the primitive type, so the lookup matches an inflate
                    // declared with a primitive boolean, not one taking Boolean.
                    Class param3 = boolean.class;

                    params = new Class[] {
                        param1,
                        param2,
                        param3
                    };

                    className = "com.telmetia.leopard.databinding.LinkedLockListBinding";
                    result = FunctionDelegateComparator.classForName(className);

                    className = "com.telmetia.leopard.databinding.LinkedLockListBinding";
                    clazz = FunctionDelegateComparator.classForName(className);
                    LinkedLockListInflater.bindingClass = clazz;

                    methodName = "inflate";
                    method = ReflectUtil.findMethod(clazz, methodName, params, result);
                    method.setAccessible(true);
                    LinkedLockListInflater.inflateMethod = method;
                } catch (ClassNotFoundException e) {
                    // This Error is also caught by the outer Throwable handler and leaves through
                    // rethrow unchanged.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            
            try {
                // attachToParent is boxed to Boolean inside the array; Method.invoke unboxes it
                // again for the primitive parameter.
                Object[] args = new Object[] {
                    inflater,
                    parent,
                    attachToParent
                };
                // For a static inflate, Method.invoke ignores the receiver, so passing clazz there
                // has no effect.
                return (LinkedLockListBinding) method.invoke(clazz, args);
            } catch (InvocationTargetException e) {
                // Unwraps the exception thrown inside inflate; it then passes through the outer
                // catch as is.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            // Catches everything from both blocks and hands it to rethrow. Since rethrow never
            // returns, the throw keyword only tells the compiler the method cannot fall through
            // here.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable is neither wrapped nor
        // converted. T is inferred as an unchecked type at the call site, so checked throwables
        // pass without a throws clause.
        throw (T) thrown;
    }

    /**
     * Forwards unchanged, so both entry points share one cached Method.
     */
    public static LinkedLockListBinding inflate(Object inflater, Object parent, boolean attachToParent) {
        return inflateLinkedLockList(inflater, parent, attachToParent);
    }
}
