package com.telmetia.leopard;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

import standin.StandIns;

/**
 * Robolectric's runner, with the stand-ins (stubs/servers) started before the app. They share the
 * app's class loader (so that their logging binds as the app's does) but are not instrumented:
 * they run on the real clock, and the app reaches them only over loopback.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Robolectric compares configurations without their not-instrumented packages; naming this
        // runner as not acquired (it never is) keeps this sandbox apart from the plain runner's.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquireClass(AppTestRunner.class.getName())
                .doNotInstrumentPackage("standin")
                .doNotInstrumentPackage("io.moquette")
                .doNotInstrumentPackage("io.netty")
                .build();
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        sandbox.bootstrappedClass(StandIns.class).getMethod("start").invoke(null);
        // Each test is a fresh install: the sessions that the AWS SDK keeps in memory (its key-value
        // stores, static) go with the last test's app, and so does the app's sign-in object, which
        // holds that app (its settings would be read from the last test's files).
        sandbox.bootstrappedClass(com.telmetia.leopard.api.login.LoginAuthenticator.class)
                .getMethod("setInstance", sandbox.bootstrappedClass(com.telmetia.leopard.api.login.LoginAuthenticator.class)).invoke(null, (Object) null);
        java.lang.reflect.Field stores = sandbox.bootstrappedClass(com.amazonaws.internal.keyvaluestore.AWSKeyValueStore.class).getDeclaredField("cacheFactory");
        stores.setAccessible(true);
        ((java.util.Map<?, ? extends java.util.Map<?, ?>>) stores.get(null)).values().forEach(java.util.Map::clear);
        // and the history database, opened once a process on the last test's app
        java.lang.reflect.Field history = sandbox.bootstrappedClass(com.telmetia.leopard.data_store.repository.history.HistoryRepositoryFactory.class).getDeclaredField("historyRepository");
        history.setAccessible(true);
        history.set(null, null);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
