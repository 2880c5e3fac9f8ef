package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls fromFloat(float) and returns its int result. The Method is found once and cached.
 */
public class HalfPrecisionFloatEncoderFloatConverter {
   private static Class targetClass;
   private static Method targetMethod;

   public static int floatToInt(float value) {
      try {
         Class cachedClass = targetClass;
         Method method = targetMethod;

         if (method == null) {
            try {
               Class ownerClass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.encoder.HalfPrecisionFloatEncoder");
               Class[] paramTypes = new Class[]{Float.TYPE};
               Class<Integer> returnType = Integer.TYPE;
               targetClass = ownerClass;
               method = ReflectUtil.findMethod(ownerClass, "fromFloat", paramTypes, returnType);
               method.setAccessible(true);
               targetMethod = method;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            // The float is boxed into the argument array, and invoke unboxes it to match
            // Float.TYPE.
            Object[] args = new Object[]{value};
            // The Class object is passed as receiver. Method.invoke ignores the receiver only for
            // a static method, so fromFloat must be static.
            return (Integer) method.invoke(targetClass, args);
         } catch (InvocationTargetException e) {
            throw e.getCause();
         } catch (IllegalAccessException e) {
            throw e.getCause();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   // Lets a checked exception pass through without being declared.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
