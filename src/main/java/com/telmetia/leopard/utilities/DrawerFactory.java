/*
 * Builds the app's navigation drawer for an activity. It first builds an account header that shows
 * the signed-in user's friendly name and email. It then builds a drawer with five main items, two
 * sticky footer items and listeners supplied by the caller. The header is kept in a static field
 * so updateProfile can later change the profile it shows, which means buildDrawer must run before
 * updateProfile. Item clicks go to the caller's listener, and each item carries a string tag such
 * as "locks" or "logout" as well as an identifier, so the listener can tell items apart.
 */
package com.telmetia.leopard.utilities;

import android.graphics.Typeface;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.reflect.EmailGetter;

import com.telmetia.leopard.R;
import com.telmetia.leopard.model.user.SchlageAccount;
import com.mikepenz.community_material_typeface_library.CommunityMaterial;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.ProfileDrawerItem;
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem;

public final class DrawerFactory {
    /**
     * Header from the latest buildDrawer call; each new build replaces it, so updateProfile always
     * acts on the most recently built drawer's header.
     */
    public static AccountHeader headerResult;

    public static Drawer buildDrawer(final AppCompatActivity activity, Toolbar toolbar,
            Drawer.OnDrawerItemClickListener listener, Drawer.OnDrawerNavigationListener navigationListener,
            AccountHeader.OnAccountHeaderSelectionViewClickListener headerSelectionListener,
            SchlageAccount schlageAccount) {

        // Profile images and the profile selection list are turned off, so the header shows just
        // the one profile's name and email, and clicks on its selection area go to
        // headerSelectionListener.
        headerResult = new AccountHeaderBuilder()
                .withActivity(activity)
                .addProfiles(new ProfileDrawerItem()
                        .withIdentifier(2131821304L)
                        .withName(ValidationUtil.getFormattedFriendlyName(activity, schlageAccount))
                        .withEmail(EmailGetter.getEmail(schlageAccount))
                )
                .withHeaderBackground(R.drawable.nav_drawer_background)
                .withTextColorRes(android.R.color.white)
                .withNameTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                .withEmailTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                .withProfileImagesVisible(false)
                .withSelectionListEnabled(false)
                .withOnAccountHeaderSelectionViewClickListener(headerSelectionListener)
                .build();

        // The drawer is tied to the toolbar with an animated toggle, closes after an item is
        // clicked, and asks for position 0 to be selected when it opens.
        return new DrawerBuilder()
                .withActivity(activity)
                .withAccountHeader(headerResult)
                .withToolbar(toolbar)
                .withActionBarDrawerToggleAnimated(true)
                .withTranslucentStatusBar(true)
                .withCloseOnClick(true)
                .withFooterDivider(true)
                .withSelectedItemByPosition(0)
                .addDrawerItems(
                        new PrimaryDrawerItem().withName(activity.getString(R.string.drawer_locks))
                                .withIdentifier(2131821301L)
                                .withTag("locks")
                                .withIcon(FontAwesome.Icon.faw_lock)
                                .withSelectable(true),
                        new PrimaryDrawerItem().withName(activity.getString(R.string.drawer_manage_locks))
                                .withIdentifier(2131821305L)
                                .withTag("sort")
                                .withIcon(FontAwesome.Icon.faw_sort)
                                .withSelectable(true),
                        new PrimaryDrawerItem().withName(activity.getString(R.string.drawer_account))
                                .withIdentifier(2131821298L)
                                .withTag("account")
                                .withIcon(FontAwesome.Icon.faw_user)
                                .withSelectable(true),
                        new PrimaryDrawerItem().withName(activity.getString(R.string.drawer_bridge))
                                .withIdentifier(2131821299L)
                                .withTag("bridge")
                                .withIcon(CommunityMaterial.Icon.cmd_router_wireless)
                                .withSelectable(true),
                        new PrimaryDrawerItem().withName(activity.getString(R.string.drawer_workswith))
                                .withIdentifier(2131821306L)
                                .withTag("workswith")
                                .withIcon(CommunityMaterial.Icon.cmd_ethernet)
                                .withEnabled(true)
                )
                .addStickyDrawerItems(
                        new SecondaryDrawerItem().withName(activity.getString(R.string.drawer_help))
                                .withIdentifier(2131821300L)
                                .withTag("help")
                                .withIcon(FontAwesome.Icon.faw_info_circle)
                                .withSelectable(true),
                        new SecondaryDrawerItem().withName(activity.getString(R.string.drawer_logout))
                                .withIdentifier(2131821302L)
                                .withTag("logout")
                                .withIcon(FontAwesome.Icon.faw_sign_out_alt)
                                .withSelectable(true)
                )
                .withOnDrawerListener(new Drawer.OnDrawerListener() {
                    @Override
                    public void onDrawerOpened(View drawerView) {
                        // Opening the drawer takes focus from the focused view and hides the soft
                        // keyboard, so the keyboard does not stay over the drawer; with no focused
                        // view the keyboard is left alone.
                        if (activity != null && activity.getCurrentFocus() != null) {
                            activity.getCurrentFocus().clearFocus();
                            KeyboardUtility.hideSoftKeyboard(activity);
                        }
                    }

                    @Override
                    public void onDrawerClosed(View drawerView) {

                    }

                    @Override
                    public void onDrawerSlide(View drawerView, float slideOffset) {

                    }
                })
                .withOnDrawerNavigationListener(view -> {
                    // Navigation-icon clicks are passed to the optional caller listener and its
                    // result is returned; with no listener the method returns false, so the click
                    // is not consumed here.
                    if (navigationListener != null) {
                        return navigationListener.onNavigationClickListener(view);
                    }
                    return false;
                })
                .withOnDrawerItemClickListener(listener)
                .withTranslucentStatusBar(false)
                .build();
    }

    /**
     * Changes the profile shown on the header that buildDrawer created; called before any
     * buildDrawer, headerResult is still null and this throws NullPointerException.
     */
    public static void updateProfile(ProfileDrawerItem profileDrawerItem) {
        headerResult.updateProfile(profileDrawerItem);
    }
}
