/*
 * Calls the two-argument setNewList(List, boolean) on an ItemAdapter instance through reflection
 * and returns its ModelAdapter result. The parameter types are a List resolved by name and
 * primitive boolean, and the Method is stored once it is found and made accessible. Exceptions
 * from setNewList reach the caller unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.fastadapter.adapters.ModelAdapter;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Calls setNewList(List, boolean) on the target class through reflection; the method is looked up once and cached.
public class SetNewListFlaggedInvoker {

    private static Class targetClass;
    private static Method targetMethod;

    public static ModelAdapter setNewListWithFlag(Object instance, Object list, boolean shouldRemap) throws Throwable {
        Class targetClass = SetNewListFlaggedInvoker.targetClass;
        Method targetMethod = SetNewListFlaggedInvoker.targetMethod;
        if(targetMethod == null) {
            try {
                // Both parameter types are given, so the two-argument setNewList is chosen over
                // the one-argument form used by SetNewListInvoker.
                Class[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("java.util.List"), boolean.class};
                Class returnType = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.adapters.ModelAdapter");
                targetClass = SetNewListFlaggedInvoker.targetClass = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.adapters.ItemAdapter");
                targetMethod = ReflectUtil.findMethod(targetClass, "setNewList", parameterTypes, returnType);
                targetMethod.setAccessible(true);
                // Written last, so a non-null value is always an accessible Method.
                SetNewListFlaggedInvoker.targetMethod = targetMethod;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // list must be a java.util.List or null. shouldRemap is boxed for invoke and unboxed
            // back to boolean, arriving as the second argument.
            return (ModelAdapter) targetMethod.invoke(instance, list, shouldRemap);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

}
