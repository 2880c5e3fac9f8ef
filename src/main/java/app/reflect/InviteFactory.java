/*
 * Creates an Invite by reflectively calling its declared three-String constructor, which is
 * resolved on first use and cached in targetConstructor. Checked exceptions are not wrapped; the
 * method declares throws Throwable instead.
 */
package app.reflect;

import com.telmetia.leopard.model.invite.Invite;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class InviteFactory {

    private static Class targetClass;
    private static Constructor targetConstructor;

    public static Invite createInvite(Object firstValue, Object secondValue, Object thirdValue) throws Throwable {
        Constructor local_Constructor = targetConstructor;
        if (local_Constructor == null) {
            try {
                targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.invite.Invite");
                local_Constructor = targetClass.getDeclaredConstructor(new Class[]{FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("java.lang.String")});
                // getDeclaredConstructor also returns non-public constructors, and setAccessible
                // lets newInstance call one of those.
                local_Constructor.setAccessible(true);
                targetConstructor = local_Constructor;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // Arguments go in order to the three String parameters; a non-null value that is not a
            // String makes newInstance throw IllegalArgumentException, which no catch here
            // handles, so it propagates as is.
            return (Invite) local_Constructor.newInstance(new Object[]{firstValue, secondValue, thirdValue});
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e2) {
            throw e2.getCause();
        }
    }

}
