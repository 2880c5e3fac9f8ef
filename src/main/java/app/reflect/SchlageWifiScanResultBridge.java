package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls SchlageWifiManager.scanResult(Context) through reflection.
 */
public class SchlageWifiScanResultBridge {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static io.reactivex.Single<java.util.List<android.net.wifi.ScanResult>> scanResult(Object arg0) {
        try {
            Method target = cachedMethod;
            if (target == null) {
                try {
                    cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.SchlageWifiManager");
                    target = ReflectUtil.findMethod(cachedClass, "scanResult", new Class[]{FunctionDelegateComparator.classForName("android.content.Context")}, FunctionDelegateComparator.classForName("io.reactivex.Single"));
                    target.setAccessible(true);
                    cachedMethod = target;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (io.reactivex.Single<java.util.List<android.net.wifi.ScanResult>>) target.invoke(cachedClass, arg0);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Throws any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
