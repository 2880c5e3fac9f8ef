/*
 * Replaces the item at one position of an ItemAdapter instance by calling set(int, Object) through
 * reflection and returns the resulting ModelAdapter. The Method is resolved by name on first use
 * and then reused. Every throwable, including an unwrapped exception from set, is passed through
 * sneakyThrow, so setItem declares no checked exceptions.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.fastadapter.adapters.ModelAdapter;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Calls set(int, Object) on the target class through reflection; the method is looked up once and cached.
public class SetItemInvoker {

    private static Class targetClass;
    private static Method targetMethod;

    public static ModelAdapter setItem(Object instance, int position, Object item) {
        try {
            Class targetClass = SetItemInvoker.targetClass;
            Method targetMethod = SetItemInvoker.targetMethod;
            if(targetMethod == null) {
                try {
                    // The (int, Object) parameter list distinguishes this lookup from the
                    // single-List set requested by SetItemsInvoker, although both search for a
                    // method named set.
                    Class[] parameterTypes = new Class[]{int.class, FunctionDelegateComparator.classForName("java.lang.Object")};
                    Class returnType = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.adapters.ModelAdapter");
                    targetClass = SetItemInvoker.targetClass = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.adapters.ItemAdapter");
                    targetMethod = ReflectUtil.findMethod(targetClass, "set", parameterTypes, returnType);
                    targetMethod.setAccessible(true);
                    SetItemInvoker.targetMethod = targetMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // position is boxed for invoke and item is passed unchanged as the second
                // argument, so any object or null is accepted for the Object parameter.
                return (ModelAdapter) targetMethod.invoke(instance, position, item);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable throwable) {
            // sneakyThrow never returns, so this throw is never reached. It exists only so the
            // compiler accepts that the method ends here.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so this cast checks nothing at run time and the original throwable, checked
        // or not, leaves the method as is.
        throw (T) thrown;
    }

}
