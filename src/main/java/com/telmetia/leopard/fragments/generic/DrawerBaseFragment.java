package com.telmetia.leopard.fragments.generic;

import androidx.annotation.Nullable;

import com.telmetia.leopard.activities.generic.DrawerBaseActivity;

/**
 * For fragments where DrawerBaseActivity's abilities are required.
 *
 */
public class DrawerBaseFragment extends BaseFragment {
    /**
     * Gets DrawerBaseActivity if the fragment is called from a DrawerBaseActivity.
     *
     * @return drawer activity
     */
    @Nullable
    public DrawerBaseActivity getDrawerActivity() {
        DrawerBaseActivity drawerBaseActivity = null;
        // instanceof is false for a null activity, so a detached fragment also gets null here.
        if (getActivity() instanceof DrawerBaseActivity) {
            drawerBaseActivity = DrawerBaseActivity.class.cast(getActivity());
        }
        return drawerBaseActivity;
    }


    /**
     * Override this method to false to prevent drawers from opening on back press.
     *
     * @return always true by default
     */
    public boolean openDrawerOnBackPress() {
        return true;
    }
}
