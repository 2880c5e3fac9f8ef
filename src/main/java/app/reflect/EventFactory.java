/*
 * Creates Event objects by reflectively calling the Event class's declared constructor that takes
 * a single Object, and caches that Constructor in a static field after the first call. createEvent
 * does the work, and toEvent simply passes through to it. Failures from lookup or construction
 * reach the caller undeclared via sneakyThrow.
 */
package app.reflect;

import com.telmetia.leopard.event_bus.events.Event;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class EventFactory {

  private static Class cachedClass;
  private static Constructor cachedConstructor;

  public static <T> Event<T> createEvent(
      T payload) {
    try {
      Constructor ctor = cachedConstructor;
      if (ctor == null) {
        try {
          ctor = (cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.event_bus.events.Event")).getDeclaredConstructor(FunctionDelegateComparator.classForName("java.lang.Object"));
          ctor.setAccessible(true);
          cachedConstructor = ctor;
        } catch (ClassNotFoundException ex) { throw new NoClassDefFoundError(ex.getMessage()); }
      }
      // The cast to Event<T> is unchecked because T is erased, so no payload type is checked here;
      // any object, including null, is passed to the constructor.
      try { return ((Event<T>)ctor.newInstance(payload)); }
      catch (InvocationTargetException ex) { throw ex.getCause(); }
      catch (IllegalAccessException ex) { throw ex.getCause(); }
    } catch (Throwable failure) { throw sneakyThrow(failure); }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable failure) throws T {
    throw (T) failure;
  }

    public static <T> Event<T> toEvent(T payload) {
        return createEvent(payload);
    }
}
