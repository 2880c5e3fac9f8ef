/*
 * Hands a Kotlin Function1 handler to consumeEventIfNotHandled on an Event receiver through
 * reflection. The Event class and the method are looked up by name once, and the Method is cached
 * in a static field. consume is a plain alias that delegates to consumeEvent, so both entry points
 * share the same cache and the same error handling, which rethrows target exceptions unwrapped and
 * undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class EventConsumer {

  private static Class<?> targetClass;
  private static Method targetMethod;

  public static <T> void consumeEvent(com.telmetia.leopard.event_bus.events.Event<? extends T> receiver,
      kotlin.jvm.functions.Function1<? super T, kotlin.Unit> handler) {
    try {
      Class<?> targetClass = EventConsumer.targetClass;
      Method targetMethod = EventConsumer.targetMethod;
      if (targetMethod == null) {
        try {
          // Generic types are erased at runtime, so the lookup uses the raw Function1 class
          // whatever T is.
          Class<?>[] targetParamType2 = new Class<?>[]{FunctionDelegateComparator.classForName("kotlin.jvm.functions.Function1")};
          Class<?> targetReturnType = void.class;
          targetMethod = ReflectUtil.findMethod(EventConsumer.targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.event_bus.events.Event"), "consumeEventIfNotHandled", targetParamType2, targetReturnType);
          targetMethod.setAccessible(true);
          EventConsumer.targetMethod = targetMethod;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        Object targetArg1 = receiver;
        Object targetArg2 = handler;
        targetMethod.invoke(targetArg1, targetArg2);
      } catch (InvocationTargetException e) {
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
    throw (T) throwable;
  }

    /**
     * Makes the same call as consumeEvent under another name. The type parameters only serve
     * compile-time checking of the handler against the event type.
     */
    public static <T> void consume(com.telmetia.leopard.event_bus.events.Event<? extends T> receiver,
            kotlin.jvm.functions.Function1<? super T, kotlin.Unit> handler) {
        consumeEvent(receiver, handler);
    }
}
