/*
 * Builds an AmplitudeEventTracker through a declared constructor that takes a config object
 * followed by a kotlin DefaultConstructorMarker. The Constructor is resolved once and cached in
 * cons, with its class in c. Both arguments are forwarded unchanged.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.analytics.tracking.AmplitudeEventTracker;

import app.loader.FunctionDelegateComparator;

public class ConfiguredTrackerFactory {
    private static Class c;
    private static Constructor cons;

    public static AmplitudeEventTracker newConfiguredTracker(Object config, Object marker) throws Throwable {
        Class cls = c;
        Constructor constructor = cons;
        if (constructor == null) {
            try {
                // ConfiguredTrackerEventBridge and ConfiguredTrackerStringEventBridge find their
                // event methods on this same class, so instances returned here can serve as their
                // targets.
                cls = FunctionDelegateComparator.classForName("kPdqT3.oeptl9.f6syo4.i8zSL3.pWMky0");
                c = cls;
                Class configType = FunctionDelegateComparator.classForName("kPdqT3.oeptl9.f6syo4.ciGjH7.hvTAl6");
                Class markerType = FunctionDelegateComparator.classForName("kotlin.jvm.internal.DefaultConstructorMarker");
                cls = c;
                // The lookup needs both parameter types exactly, including the marker type; a
                // constructor taking only the config would not match.
                constructor = cls.getDeclaredConstructor(configType, markerType);
                constructor.setAccessible(true);
                cons = constructor;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // config must be an instance of the configType class, and marker an instance of the
            // marker type or null, or newInstance throws IllegalArgumentException.
            return (AmplitudeEventTracker) constructor.newInstance(config, marker);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
