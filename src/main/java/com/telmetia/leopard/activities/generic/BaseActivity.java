package com.telmetia.leopard.activities.generic;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.telmetia.leopard.fragments.BasePreferenceFragment;
import com.telmetia.leopard.fragments.generic.BaseFragment;
import com.telmetia.leopard.fragments.manager.FragmentHandler;

/**
 * Each activity owns its own FragmentHandler, created with the instance.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * The FragmentHandler object used to navigate away from and/or back to
     * different Fragment instances.
     */
    public final FragmentHandler fragmentHandler = FragmentHandler.newInstance();

    /**
     * Obtains the FragmentHandler scoped to this activity.
     * See {@link FragmentHandler} for the usages.
     *
     * @return FragmentHandler instance.
     */
    public FragmentHandler fragmentHandler() {
        return fragmentHandler;
    }

    /**
     * Checks to see if the given fragment is a sub-type of the given class.
     *
     * @param clazz Sub-class type to check against.
     * @param fragment Fragment instance to evaluate.
     * @param <T> Generic type of the given Class.
     * @return Returns the input fragment if a sub-type,
     * otherwise returns null.
     */
    public final <T extends Fragment> T isInstance(Class<T> clazz, Fragment fragment) {
        // fragment must not be null, since getClass() is called on it. The cast below cannot fail
        // once assignability is checked.
        if (!clazz.isAssignableFrom(fragment.getClass())) {
            return null;
        }
        return (T) fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every back-stack change is logged through the handler.
        getSupportFragmentManager().addOnBackStackChangedListener(this::onFragmentBackStackChanged);
    }

    public void onFragmentBackStackChanged() {
        fragmentHandler().logFragmentStackEntries(getSupportFragmentManager());
    }

    @Override
    public void onBackPressed() {

        boolean consumed = false;

        final Fragment fragment = fragmentHandler().currentFragmentOf(this);

        // The current fragment gets the first chance to handle back. BaseFragment is checked
        // before BasePreferenceFragment.
        if (isInstance(BaseFragment.class, fragment) != null) {
            consumed = isInstance(BaseFragment.class, fragment).onBackPressed();
        } else if (isInstance(BasePreferenceFragment.class, fragment) != null) {
            consumed = isInstance(BasePreferenceFragment.class, fragment).onBackPressed();
        }

        if (!consumed) {

            // Exit the entire App when we're on the first navigable Fragment.
            if (fragmentHandler().currentFragmentIsRootOf(this)) {
                finish();
                return;
            }

            super.onBackPressed();
        }
    }
    public void showNavigation() { }

    public void hideNavigation() {}
}
