/*
 * Adds the logback default nested-component rules to a registry object by calling a static method
 * on DefaultNestedComponentRules through reflection. The Method is looked up once, cached in a
 * static field and invoked with no receiver.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Runs addDefaultNestedComponentRegistryRules on DefaultNestedComponentRules through a cached Method, passing generator
 * as its only argument.
 */
public class RegistryRulesBridge {
   /**
    * Null until the lookup and setAccessible both succeed, so a failed lookup is retried on the
    * next call.
    */
   private static Method cachedMethod;
   private static Class  cachedClass;

   public static void initialize(final Object generator) {
      try {
         final Object generator2=generator;
         Class localClass=cachedClass;
         Method localMethod=cachedMethod;
         if(localMethod == null) {
            try {
               // The parameter type is resolved by name; if that class is absent, the
               // ClassNotFoundException becomes NoClassDefFoundError below.
               final Class[] parameterTypes={
                     FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.DefaultNestedComponentRegistry")
               };
               final Class<Void> returnType=void.class;
               cachedClass=FunctionDelegateComparator.classForName("ch.qos.logback.classic.util.DefaultNestedComponentRules");
               // The lookup is by name, one DefaultNestedComponentRegistry parameter and a void return.
               localMethod=ReflectUtil.findMethod(cachedClass, "addDefaultNestedComponentRegistryRules", parameterTypes, returnType);

               localMethod.setAccessible(true);
               cachedMethod=localMethod;
            }
            catch(final ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            // generator must be a DefaultNestedComponentRegistry or null, or invoke throws
            // IllegalArgumentException.
            final Object[] parameters={
                  generator2
            };
            // A null receiver is accepted only because the target is static; an instance method
            // would make invoke throw NullPointerException.
            localMethod.invoke(null, parameters);
         }
         catch(final InvocationTargetException e) {
            throw sneakyThrow(e.getCause());
         }
         catch(final IllegalAccessException e) {
            throw sneakyThrow(e.getCause());
         }
      }
      catch(final Throwable t) {
         throw sneakyThrow(t);
      }
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable>RuntimeException sneakyThrow(Throwable tr) throws T{throw(T)tr;}
}
