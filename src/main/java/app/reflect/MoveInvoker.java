/*
 * Moves an item within an ItemAdapter instance by calling move(int, int) through reflection and
 * returns its ModelAdapter result. The method is resolved by name on the first successful lookup
 * and stored for reuse. Exceptions from move itself are rethrown unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.fastadapter.adapters.ModelAdapter;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Calls move(int, int) on the target class through reflection; the method is looked up once and cached.
public class MoveInvoker {

    private static Class targetClass;
    private static Method targetMethod;

    public static ModelAdapter moveItem(Object instance, int move1, int move2) throws Throwable {
        Class targetClass = MoveInvoker.targetClass;
        Method targetMethod = MoveInvoker.targetMethod;
        if(targetMethod == null) {
            try {
                // Two primitive int parameter types identify move(int, int) rather than any other
                // move overload.
                Class[] parameterTypes = new Class[]{int.class, int.class};
                Class returnType = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.adapters.ModelAdapter");
                targetClass = MoveInvoker.targetClass = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.adapters.ItemAdapter");
                targetMethod = ReflectUtil.findMethod(targetClass, "move", parameterTypes, returnType);
                targetMethod.setAccessible(true);
                // Stored only after setAccessible(true), so a later call never sees a Method that
                // is not yet accessible.
                MoveInvoker.targetMethod = targetMethod;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // move1 and move2 are boxed and passed in that order, so swapping them at the call
            // site swaps them for move as well.
            return (ModelAdapter) targetMethod.invoke(instance, move1, move2);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

}
