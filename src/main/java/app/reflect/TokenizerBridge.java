/*
 * Runs tokenize on an existing tokenizer, passing a quote character and the list that receives the
 * tokens. The Method is resolved on the first call from the declaring class, a char and a List
 * parameter type, then cached in static fields. Results come back only through returnTokens, since
 * tokenize is void. Failures leave through sneakyThrow undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls OptionTokenizer.tokenize(char, List) on an existing tokenizer instance.
 */
public class TokenizerBridge {
    private static Class cachedClass;
    private static Method cachedMethod;
    public static void tokenize(Object tokenizer, char quote, Object returnTokens) {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            // The lookup repeats until one call succeeds and stores cachedMethod.
            if (method == null) {
                try {
                    // The order char then List must match the declared parameter order, or
                    // findMethod will not match the method.
                    Class[] paramTypes = new Class[]{
                        char.class,
                        FunctionDelegateComparator.classForName("java.util.List")
                    };
                    // void.class restricts the match to a tokenize declared as void.
                    Class<Void> returnType = void.class;
                    clazz = cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.parser.OptionTokenizer");
                    method = ReflectUtil.findMethod(clazz, "tokenize", paramTypes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    // The checked ClassNotFoundException becomes NoClassDefFoundError, keeping
                    // only its message.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // quote is boxed to Character here and unboxed by invoke. returnTokens must be a
                // List or null, and tokenizer a OptionTokenizer.
                method.invoke(tokenizer, quote, returnTokens);
                // invoke returns null for a void method. Any tokens are found in returnTokens
                // after this call.
                return;
            } catch (InvocationTargetException e) {
                // Surfaces the exception that tokenize itself threw, such as a parse failure.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
