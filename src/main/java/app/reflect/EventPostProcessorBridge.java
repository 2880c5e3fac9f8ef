/*
 * Forwards a postProcessEvent call with one argument to a target object through reflection. The
 * parameter type and the declaring class are loaded by name through
 * FunctionDelegateComparator.classForName. The Method is found by name, parameter types and void
 * return, then made accessible and cached. All throwables leave through sneakyThrow without being
 * wrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class EventPostProcessorBridge
{
    private static Class cachedClass;
    private static Method cachedMethod;

    public static void postProcessEvent(Object o, Object o2)  {
        try
        {
            Class clazz = EventPostProcessorBridge.cachedClass;
            Method method = EventPostProcessorBridge.cachedMethod;
            Class clazz2;
            Class[] constructorParameters;

            if (method == null) {
                try {
                    // A one-element array describes a single-parameter signature. Its one type is
                    // loaded by name before the declaring class.
                    constructorParameters = new Class[1];

                    constructorParameters[0] = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.qLFRo7.lEgh21");
                    clazz2 = void.class;
                    clazz = (EventPostProcessorBridge.cachedClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.zUoz67.wRiEp4"));
                    method = ReflectUtil.findMethod(clazz, "postProcessEvent", constructorParameters, clazz2);
                    method.setAccessible(true);
                    // Stored only after setAccessible succeeds, so a cached Method is ready to
                    // invoke without further setup.
                    EventPostProcessorBridge.cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try
            {
                // o is the receiver and o2 the single argument. invoke returns null for a void
                // method, and that value is not used.
                method.invoke(o, o2);
            }
            catch (InvocationTargetException e)
            {
                throw e.getCause();
            }
            catch (IllegalAccessException e)
            {
                throw e.getCause();
            }
        }
        catch (Throwable undeclared)
        {
            // Checked and unchecked throwables alike reach the caller unchanged, although the
            // signature declares none.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it, so callers see the original exception
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
