package app.bootstrap;

/**
 * Told once the application context is known (see {@link AppContext#addListener}).
 */
public interface ContextListener {
    void onContextSet();
}
