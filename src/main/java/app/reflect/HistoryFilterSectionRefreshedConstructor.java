/*
 * Builds a HistoryFilterSectionRefreshedBinding from four existing views by calling its declared
 * constructor reflectively. The Constructor is resolved on the first call and cached in a static
 * field, so later calls only run newInstance with the given views in order.
 */
package app.reflect;

import com.telmetia.leopard.databinding.HistoryFilterSectionRefreshedBinding;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class HistoryFilterSectionRefreshedConstructor
{
    private static Class targetClass;
    private static Constructor constructor;
    
    public static HistoryFilterSectionRefreshedBinding create(final Object rootView, final Object imageView, final Object textView, final Object constraintLayout) throws Throwable {
        Constructor constructor = HistoryFilterSectionRefreshedConstructor.constructor;
        if (constructor == null) {
            try {
                HistoryFilterSectionRefreshedConstructor.targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.HistoryFilterSectionRefreshedBinding");
                // Parameter types are ConstraintLayout, ShapeableImageView, AppCompatTextView,
                // ConstraintLayout, the same shape as the HistoryFilterSectionBinding constructor;
                // rootView and constraintLayout share a type, so a swap still passes the type
                // check in newInstance.
                constructor = HistoryFilterSectionRefreshedConstructor.targetClass.getDeclaredConstructor(FunctionDelegateComparator.classForName("androidx.constraintlayout.widget.ConstraintLayout"), FunctionDelegateComparator.classForName("com.google.android.material.imageview.ShapeableImageView"), FunctionDelegateComparator.classForName("androidx.appcompat.widget.AppCompatTextView"), FunctionDelegateComparator.classForName("androidx.constraintlayout.widget.ConstraintLayout"));
                constructor.setAccessible(true);
                HistoryFilterSectionRefreshedConstructor.constructor = constructor;
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // The varargs call builds the same Object[] that the sibling classes spell out;
            // exceptions from the constructor body are unwrapped below.
            return (HistoryFilterSectionRefreshedBinding)constructor.newInstance(rootView, imageView, textView, constraintLayout);
        }
        catch (InvocationTargetException e) {
            throw e.getCause();
        }
        catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
