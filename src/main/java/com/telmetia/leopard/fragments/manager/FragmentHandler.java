package com.telmetia.leopard.fragments.manager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.telmetia.leopard.R;
import com.telmetia.leopard.rx.RxOptional;

import timber.log.Timber;

/**
 *
 * A handler which pushes fragments to the frag container
 *
 * Usage:
 *   FragmentHandler.newInstance()
 *                  .pushDialog(getActivity(), dialogFragment, transition)
 *                  .push(getActivity(), fragment, transition)
 *                  .popTo(getActivity(), fragmentClass, strategy)
 *                  .pop(getActivity())
 *                  .popAll(getActivity())
 *                  ;
 *
 */
public class FragmentHandler {

    /**
     * New Instance;)
     * @return an instance of a FragmentHandler
     */
    public static FragmentHandler newInstance() {
        // Tags and back stack names are both the fragment's class simple name, so classes with the
        // same simple name in different packages match each other in every lookup here.
        return new FragmentHandler();
    }

    /**
     * Check to see if a fragment already exists in the back stack
     * @param fragments variable number of classes you pass in
     * @return true if the fragment is in the back stack
     */
    public boolean containsFragment(FragmentActivity activity, @NonNull Class<? extends Fragment>... fragments) {
        // Stops at the first class found. With no classes passed the loop never runs and the
        // result is false.
        if(activity == null) {
            Timber.e("****\n[{ACTIVITY IS NULL} : containsFragment()]\n****");
            return false;
        }

        for(Class<? extends Fragment> fragment : fragments) {
            if(inBackStack(activity, fragment)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Check to see if the current fragment is the root of the back stack eg. [ home ]
     * @return true if the back stack holds at most one entry
     */
    public boolean currentFragmentIsRootOf(FragmentActivity activity) {
        // An empty back stack also counts as root, because the check is for at most one entry.
        if(activity == null) {
            Timber.e("****\n[{ACTIVITY IS NULL} : currentFragmentIsRootOf()]\n****");
            return false;
        }

        return activity.getSupportFragmentManager().getBackStackEntryCount() <= 1 ? true : false;
    }

    @Nullable
    public Fragment currentFragmentOf(FragmentActivity activity) {
        // Only a fragment in the R.id.main container is returned. Dialogs added by pushDialog have
        // no container, so an open dialog is never the current fragment.
        if(activity == null) {
            Timber.e("****\n[{ACTIVITY IS NULL} : currentFragmentOf()]\n****");
            return null;
        }

        return activity.getSupportFragmentManager().findFragmentById(R.id.main);
    }

    /**
     * Searches for a Fragment given the Fragment's root class
     * @return an RxOptional holding the Fragment, or an empty one
     */
    @Nullable
    public <T extends Fragment> RxOptional<T> findFragment(FragmentActivity activity, @NonNull Class<T> fragment) {
        if(activity == null) {
            Timber.e("****\n[{ACTIVITY IS NULL} : findFragment()]\n****");
            return RxOptional.empty();
        }

        // The lookup runs twice, once to test and once to wrap the result.
        if(activity.getSupportFragmentManager().findFragmentByTag(fragment.getSimpleName()) != null) {
            return RxOptional.maybe(activity.getSupportFragmentManager().findFragmentByTag(fragment.getSimpleName()));
        }

        return RxOptional.empty();
    }

    /**
     * Check to see if a Fragment is already in the back stack
     * @return true if already exists in the back stack
     */
    public boolean inBackStack(FragmentActivity activity, @NonNull Class<? extends Fragment> fragment) {
        if(activity == null) {
            Timber.e("****\n[{ACTIVITY IS NULL} : inBackStack()]\n****");
            return false;
        }

        // This relies on push and pushDialog tagging each fragment with its class simple name.
        return activity.getSupportFragmentManager().findFragmentByTag(fragment.getSimpleName()) != null ? true : false;
    }

    /**
     * Logs the fragment backstack
     */
    public void logFragmentStackEntries(FragmentManager fm) {
        // A null manager logs nothing.
        if(fm == null) return;

        Timber.d("****\n[Fragment Back Stack Count: %s]", fm.getBackStackEntryCount());

        for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
            Timber.d("#%s: %s", i, fm.getBackStackEntryAt(i));
        }

        Timber.d("****\n");
    }

    /**
     * Pop the top fragment off the stack
     */
    public FragmentHandler pop(@NonNull FragmentActivity activity) {

        if(activity == null) {
            Timber.e("****\n[{ACTIVITY IS NULL} - Ignored pop]\n****");
            return this;
        }

        if(activity.isFinishing() || activity.getSupportFragmentManager().isDestroyed() || activity.getSupportFragmentManager().isStateSaved()) {
            return this;
        }

        Timber.d("****\n[Pop]\n****");
        // popBackStack is queued, not run at once, so the stack has not changed yet when this
        // returns. An empty stack pops nothing.
        activity.getSupportFragmentManager().popBackStack();
        return this;
    }


    /**
     * Pops all the fragments off the stack
     * This essentially resets the flow
     */
    public FragmentHandler popAll(@NonNull FragmentActivity activity) {

        if(activity == null) {
            Timber.e("****\n[{ACTIVITY IS NULL} - Ignored popAll]\n****");
            return this;
        }

        if(activity.isFinishing() || activity.getSupportFragmentManager().isDestroyed()) {
            return this;
        }

        Timber.d("****\n[Pop All]\n****");
        // A null name with the inclusive flag removes every back stack entry.
        activity.getSupportFragmentManager().popBackStack(null, POP_STRATEGY.INCLUSIVE.strategy);
        return this;
    }

    /**
     * Removes fragments from the backstack until you get to the fragment you passed in
     */
    public FragmentHandler popTo(
            @NonNull FragmentActivity activity,
            @NonNull Class<? extends  Fragment> fragment,
            POP_STRATEGY strategy
    ) {

        if(activity == null) {
            Timber.e("****\n[{ACTIVITY IS NULL} - Ignored PopTo %s : Strategy %s]\n****", fragment.getSimpleName(), strategy.name());
            return this;
        }

        if(activity.isFinishing() || activity.getSupportFragmentManager().isDestroyed() || activity.getSupportFragmentManager().isStateSaved()) {
            return this;
        }

        // This compares the exact class, so a subclass of fragment on top does not count as
        // already there.
        if(currentFragmentOf(activity) != null && fragment.equals(currentFragmentOf(activity).getClass())) {
            Timber.w("****\n[{ALREADY ON TOP} - Ignored PopTo %s : Strategy %s]\n****", fragment.getSimpleName(), strategy.name());
            return this;
        }

        Timber.d("****\n[Pop to %s : Strategy %s]\n****", fragment.getSimpleName(), strategy.name());

        // Pops down to the newest entry named with the fragment's simple name. INCLUSIVE also
        // removes that entry, while EXCLUSIVE leaves it on top.
        activity.getSupportFragmentManager().popBackStack(fragment.getSimpleName(), strategy.strategy);
        return this;
    }

    /**
     * Pops the fragments off the stack until it finds the root fragment
     * eg. [ 0: home -> 1: voice assist -> 2: pro assist ]
     * Calling popToRoot at the pro assist stage will pop all the fragments off the stack until it reaches home
     */
    public FragmentHandler popToRoot(@NonNull FragmentActivity activity) {

        if(activity == null) {
            Timber.e("****\n[{ACTIVITY IS NULL} - Ignored PopToRoot]\n****");
            return this;
        }

        FragmentManager fragmentManager = activity.getSupportFragmentManager();

        // Saved state is checked here as well, because FragmentManager.popBackStack throws
        // IllegalStateException once state is saved.
        if(activity.isFinishing() || fragmentManager.isDestroyed() || fragmentManager.isStateSaved()) {
            return this;
        }

        if(currentFragmentIsRootOf(activity)) {
            Timber.w("****\n[{ALREADY ON ROOT} - Ignored PopToRoot]\n****");
            return this;
        }

        // This point is reached only with two or more entries, so index 0 is in range.
        if(fragmentManager.getBackStackEntryAt(0) == null) {
            Timber.w("****\n[{NO ROOT AVAILABLE} - Ignored PopToRoot]\n****");
            return this;
        }

        Timber.d("****\n[Pop to Root]\n****");
        // Example: with [0: home, 1: voice assist, 2: pro assist], this pops by home's name with
        // EXCLUSIVE. That removes 2 and 1 and keeps home.
        fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(0).getName(), POP_STRATEGY.EXCLUSIVE.strategy);
        return this;
    }


    /**
     * Replaces the current fragment with the given one and adds it to the back stack
     */
    public FragmentHandler push(@NonNull FragmentActivity activity, @NonNull Fragment fragment, @NonNull FragmentTransition transition) {
        if(activity == null) {
            Timber.e("****\n[{ACTIVITY IS NULL} - Ignored Pushing %s into the back stack]\n****", fragment.getClass().getSimpleName());
            return this;
        }

        if(activity.isFinishing() || activity.getSupportFragmentManager().isDestroyed()) {
            return this;
        }

        Timber.d("****\n[Pushing %s into the back stack]\n****", fragment.getClass().getSimpleName());

        // Pushing the class already in R.id.main is ignored, so repeated calls do not stack
        // duplicates.
        if(currentFragmentOf(activity) != null && fragment.getClass().equals(currentFragmentOf(activity).getClass())) {
            Timber.w("****\n[{ALREADY ON TOP} - Ignored Pushing %s into the back stack]\n****", fragment.getClass().getSimpleName());
            return this;
        }

        // Transitions must be set before the transaction runs. A null from appear() means no
        // animation, and the outgoing fragment gets the exit transition.
        fragment.setEnterTransition(transition.enterTransition());
        if(currentFragmentOf(activity) != null) currentFragmentOf(activity).setExitTransition(transition.exitTransition());
        // The simple name is both tag and back stack name, and findFragment, inBackStack and popTo
        // depend on that. commitAllowingStateLoss commits even after state is saved, so this push
        // can be lost if the activity is restored.
        activity.getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.main, fragment, fragment.getClass().getSimpleName())
                .addToBackStack(fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();

        return this;
    }

    /**
     * Adds the dialog with no container and puts it on the back stack. The already-on-top check
     * compares only against the fragment in R.id.main, never an open dialog.
     */
    public FragmentHandler pushDialog(@NonNull FragmentActivity activity, @NonNull DialogFragment fragment, @NonNull FragmentTransition transition) {
        if(activity == null) {
            Timber.e("****\n[{ACTIVITY IS NULL} - Ignored Pushing %s into the back stack]\n****", fragment.getClass().getSimpleName());
            return this;
        }

        if(activity.isFinishing() || activity.getSupportFragmentManager().isDestroyed()) {
            return this;
        }

        Timber.d("****\n[Pushing %s into the back stack]\n****", fragment.getClass().getSimpleName());

        if(currentFragmentOf(activity) != null && fragment.getClass().equals(currentFragmentOf(activity).getClass())) {
            Timber.w("****\n[{ALREADY ON TOP} - Ignored Pushing %s into the back stack]\n****", fragment.getClass().getSimpleName());
            return this;
        }

        fragment.setEnterTransition(transition.enterTransition());
        if(currentFragmentOf(activity) != null) currentFragmentOf(activity).setExitTransition(transition.exitTransition());
        activity.getSupportFragmentManager()
                .beginTransaction()
                .add(fragment, fragment.getClass().getSimpleName())
                .addToBackStack(fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();

        return this;
    }

    /**
     * Values are popBackStack flags. 1 equals FragmentManager.POP_BACK_STACK_INCLUSIVE and 0
     * passes no flag.
     */
    public enum POP_STRATEGY {
        EXCLUSIVE(0), INCLUSIVE(1);

        public final int strategy;

        POP_STRATEGY(int strategy) {
            this.strategy = strategy;
        }
    }
}
