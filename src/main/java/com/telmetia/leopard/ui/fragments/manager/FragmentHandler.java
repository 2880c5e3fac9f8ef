/*
 * Drives fragment navigation for a FragmentActivity whose screens live in the R.id.main container,
 * and answers questions about its back stack. Push methods follow one order: return early when the
 * activity is null, finishing or its FragmentManager is destroyed; log; skip when a fragment of
 * the same class already sits in R.id.main; attach transitions or custom animations; then run a
 * transaction. The built-in transactions tag each fragment, and name each back stack entry, with
 * the class's simple name, and the lookup and pop-to methods search by that name. Instances hold
 * no state beyond constants, and mutating methods return this for chaining.
 */
package com.telmetia.leopard.ui.fragments.manager;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.reflect.FragmentEnterTransitionReader;
import app.reflect.FragmentExitTransitionReader;

import com.telmetia.leopard.R;
import com.telmetia.leopard.rx.RxOptional;

import java.util.function.Consumer;

import app.logging.core.Logger;

public class FragmentHandler {

    /**
     * Log formats for the push guards and the push log line; each %s receives the pushed
     * fragment's simple class name.
     */
    private static final String ACTIVITY_NULL_TAG = "****\n[{ACTIVITY IS NULL} - Ignored Pushing %s into the back stack]\n****";
    private static final String FRAGMENT_ALREADY_ON_TOP_TAG = "****\n[{ALREADY ON TOP} - Ignored Pushing %s into the back stack]\n****";
    private static final String FRAGMENT_PUSHING_INTO_BACK_STACK_TAG = "****\n[Pushing %s into the back stack]\n****";

    /**
     * Private, so instances come only from newInstance(); there are no instance fields, so any
     * instance behaves like any other.
     */
    private FragmentHandler() { /* empty */ }

    /**
     * Every manager access goes through here, so each call reads the activity's current support
     * FragmentManager instead of a cached one.
     */
    private FragmentManager fragmentManagerFor(final FragmentActivity fragmentActivity) {
        return fragmentActivity.getSupportFragmentManager();
    }

    /**
     * Returns true when the operation must be skipped: the activity is null (logged with the
     * fragment's class name when one is given), finishing, or its FragmentManager is already
     * destroyed. Callers return early on true, so only false leads on to a transaction.
     */
    private boolean isActivityValid(final FragmentActivity fragmentActivity,
                                    final Fragment newFragment) {
        if (fragmentActivity == null) {
            if (newFragment != null) {
                Logger.e(ACTIVITY_NULL_TAG, newFragment.getClass().getSimpleName());
            }
            return true;
        }
        return fragmentActivity.isFinishing() || fragmentManagerFor(fragmentActivity).isDestroyed();
    }

    /**
     * Compares classes only, not instances or arguments: pushing a new instance of the class
     * already shown in R.id.main, such as the same screen with other arguments, is logged and
     * dropped. newFragment must be non-null because getClass() is called on it.
     */
    private boolean isFragmentAlreadyOnTop(final FragmentActivity fragmentActivity,
                                           final Fragment newFragment) {
        if (currentFragmentOf(fragmentActivity) != null &&
                newFragment.getClass().equals(currentFragmentOf(fragmentActivity).getClass())) {
            Logger.w(FRAGMENT_ALREADY_ON_TOP_TAG, newFragment.getClass().getSimpleName());
            return true;
        }
        return false;
    }

    public static FragmentHandler newInstance() {
        return new FragmentHandler();
    }

    /**
     * Sets the incoming fragment's enter transition and, if a fragment is shown in R.id.main, that
     * fragment's exit transition, both obtained from transition through the reflect readers.
     * Callers run it before building the transaction, while currentFragmentOf still returns the
     * fragment being covered.
     */
    private void setupTransitions(final FragmentActivity fragmentActivity,
                                  final Fragment newFragment,
                                  final FragmentTransition transition) {
        newFragment.setEnterTransition(FragmentEnterTransitionReader.getEnterTransition(transition));
        if (currentFragmentOf(fragmentActivity) != null) {
            currentFragmentOf(fragmentActivity).setExitTransition(FragmentExitTransitionReader.getExitTransition(transition));
        }
    }

    /**
     * Returns true as soon as any listed class has a fragment tagged with its simple name (see
     * inBackStack). An empty argument list or a null activity gives false.
     */
    public boolean containsFragment(final FragmentActivity fragmentActivity,
                                Class<? extends Fragment>... fragmentClasses) {
        if (fragmentActivity == null) {
            Logger.e("****\n[{ACTIVITY IS NULL} : containsFragment()]\n****");
            return false;
        }
        for (Class<? extends Fragment> fragmentClass : fragmentClasses) {
            if (inBackStack(fragmentActivity, fragmentClass)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the back stack holds zero or one entry, so an empty stack also counts as the root.
     * For example, after the first push the count is 1 and this returns true.
     */
    public boolean currentFragmentIsRootOf(final FragmentActivity fragmentActivity) {
        if (fragmentActivity == null) {
            Logger.e("****\n[{ACTIVITY IS NULL} : currentFragmentIsRootOf()]\n****");
            return false;
        }
        return fragmentManagerFor(fragmentActivity).getBackStackEntryCount() <= 1;
    }

    /**
     * The fragment attached to the R.id.main container, or null. Fragments added without a
     * container, as pushDialog does, are never returned here.
     */
    public Fragment currentFragmentOf(final FragmentActivity fragmentActivity) {
        if (fragmentActivity == null) {
            Logger.e("****\n[{ACTIVITY IS NULL} : currentFragmentOf()]\n****");
            return null;
        }
        return fragmentManagerFor(fragmentActivity).findFragmentById(R.id.main);
    }

    /**
     * Looks up by the class's simple name, which is the tag the built-in pushes set. The cast to T
     * is unchecked and relies on that tag belonging to a fragment of the requested class.
     */
    public <T extends Fragment> RxOptional<T> findFragment(final FragmentActivity fragmentActivity,
                                                           final Class<T> fragmentClass) {
        if (fragmentActivity == null) {
            Logger.e("****\n[{ACTIVITY IS NULL} : findFragment()]\n****");
            return RxOptional.empty();
        }
        return fragmentManagerFor(fragmentActivity).findFragmentByTag(fragmentClass.getSimpleName()) != null ?
                RxOptional.maybe((T) fragmentManagerFor(fragmentActivity).findFragmentByTag(fragmentClass.getSimpleName())) :
                RxOptional.empty();
    }

    /**
     * Returns the name of the entry just below the top of the back stack; for the built-in pushes
     * that is the fragment's simple class name. With three entries the index is 3 - 2 = 1; with
     * one or none the index is negative and null is returned.
     */
    public String getPreviousFragmentName(final FragmentActivity fragmentActivity) {
        if (fragmentActivity == null) {
            Logger.e("****[{ACTIVITY IS NULL} : getPreviousFragmentName()]****");
            return null;
        }
        final FragmentManager fragmentManager = fragmentManagerFor(fragmentActivity);

        int index = fragmentManager.getBackStackEntryCount() - 2;
        if (index < 0) {
            Logger.e("getPreviousFragmentName(): index < 0");
            return null;
        }

        final FragmentManager.BackStackEntry backStackEntry = fragmentManager.getBackStackEntryAt(index);
        return backStackEntry.getName();
    }

    /**
     * Matches on the fragment tag through findFragmentByTag, using the simple-name tag that the
     * built-in pushes give, rather than on back stack entry names.
     */
    public boolean inBackStack(final FragmentActivity fragmentActivity,
                               final Class<? extends Fragment> fragmentClass) {
        if (fragmentActivity == null) {
            Logger.e("****\n[{ACTIVITY IS NULL} : inBackStack()]\n****");
            return false;
        }
        return fragmentManagerFor(fragmentActivity).findFragmentByTag(fragmentClass.getSimpleName()) != null;
    }

    /**
     * Debug dump of each back stack entry with its index, 0 being the bottom; a null manager is
     * ignored.
     */
    public void logFragmentStackEntries(final FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return;
        }
        Logger.d("****\n[Fragment Back Stack Count: %s]", fragmentManager.getBackStackEntryCount());
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
            Logger.d("#%s: %s", i, fragmentManager.getBackStackEntryAt(i));
        }
        Logger.d("****\n");
    }

    /**
     * Besides the isActivityValid checks, this also skips when the manager has already saved its
     * state. popBackStack only queues the pop, so the top entry is removed on a later pass of the
     * manager's queue, not before this returns.
     */
    public FragmentHandler pop(final FragmentActivity fragmentActivity) {
        if (isActivityValid(fragmentActivity, null) || fragmentManagerFor(fragmentActivity).isStateSaved()) {
            Logger.e("****\n[{ACTIVITY IS NULL} - Ignored pop]\n****");
            return this;
        }
        Logger.d("****\n[Pop]\n****");
        fragmentManagerFor(fragmentActivity).popBackStack();
        return this;
    }

    /**
     * A null name with POP_BACK_STACK_INCLUSIVE pops every entry on the back stack. The pop is
     * queued, not run before this returns.
     */
    public FragmentHandler popAll(final FragmentActivity fragmentActivity) {
        if (isActivityValid(fragmentActivity, null)) {
            Logger.e("****\n[{ACTIVITY IS NULL} - Ignored popAll]\n****");
            return this;
        }
        Logger.d("****\n[Pop All]****");
        fragmentManagerFor(fragmentActivity).popBackStack(null, POP_STRATEGY.INCLUSIVE.strategy);
        return this;
    }

    /**
     * Same as popAll, but popBackStackImmediate runs the pops synchronously, so the stack is
     * already empty when this returns.
     */
    public FragmentHandler popAllImmediate(final FragmentActivity fragmentActivity) {
        if (isActivityValid(fragmentActivity, null)) {
            Logger.e("****\n[{ACTIVITY IS NULL} - Ignored popAll]\n****");
            return this;
        }
        Logger.d("****\n[Pop All]\n****");
        fragmentManagerFor(fragmentActivity).popBackStackImmediate(null, POP_STRATEGY.INCLUSIVE.strategy);
        return this;
    }

    /**
     * Pops the top entry synchronously. It checks only isActivityValid, not isStateSaved.
     */
    public FragmentHandler popImmediate(final FragmentActivity fragmentActivity) {
        if (isActivityValid(fragmentActivity, null)) {
            Logger.e("****\n[{ACTIVITY IS NULL} - Ignored popImmediate]\n****");
            return this;
        }
        Logger.d("****\n[PopImmediate]\n****");
        fragmentManagerFor(fragmentActivity).popBackStackImmediate();
        return this;
    }

    /**
     * Pops down to the back stack entry named after fragmentClassToRemove: EXCLUSIVE leaves that
     * entry on top, INCLUSIVE removes it too. With entries A, B, C, popTo(B, EXCLUSIVE) leaves A,
     * B and popTo(B, INCLUSIVE) leaves A. Nothing happens while the activity is finishing, the
     * manager is destroyed or its state is saved.
     */
    public FragmentHandler popTo(final FragmentActivity fragmentActivity,
                                 final Class<? extends Fragment> fragmentClassToRemove,
                                 final POP_STRATEGY popStrategy) {
        if (fragmentActivity == null) {
            Logger.e("****\n[{ACTIVITY IS NULL} - Ignored PopTo %s : Strategy %s]\n****",
                    fragmentClassToRemove.getSimpleName(),
                    popStrategy.name());
            return this;
        }
        if (!fragmentActivity.isFinishing() && !fragmentManagerFor(fragmentActivity).isDestroyed()
                && !fragmentManagerFor(fragmentActivity).isStateSaved()) {
            // If the named class is already shown in R.id.main, the call is ignored for both
            // strategies, so that fragment stays even under INCLUSIVE.
            if (currentFragmentOf(fragmentActivity) != null &&
                    fragmentClassToRemove.equals(currentFragmentOf(fragmentActivity).getClass())) {
                Logger.w("****\n[{ALREADY ON TOP} - Ignored PopTo %s : Strategy %s]\n****",
                        fragmentClassToRemove.getSimpleName(),
                        popStrategy.name());
                return this;
            }
            Logger.d("****\n[Pop to %s : Strategy %s]\n****",
                    fragmentClassToRemove.getSimpleName(),
                    popStrategy.name());
            fragmentManagerFor(fragmentActivity)
                    .popBackStack(fragmentClassToRemove.getSimpleName(), popStrategy.strategy);
        }
        return this;
    }

    /**
     * Pops everything above the bottom entry by popping, exclusively, to that entry's name. With
     * entries A, B, C the stack becomes A.
     */
    public FragmentHandler popToRoot(FragmentActivity fragmentActivity) {
        if (fragmentActivity == null) {
            Logger.e("****\n[{ACTIVITY IS NULL} - Ignored PopToRoot]\n****");
            return this;
        }

        final FragmentManager fragmentManager = fragmentManagerFor(fragmentActivity);
        if (!fragmentActivity.isFinishing() && !fragmentManager.isDestroyed() && !fragmentManager.isStateSaved()) {
            // With one or zero entries there is nothing above the root. Passing this check means
            // there are at least two entries, so index 0 exists for the calls below.
            if (currentFragmentIsRootOf(fragmentActivity)) {
                Logger.w("****\n[{ALREADY ON ROOT} - Ignored PopToRoot]\n****");
                return this;
            }

            if (fragmentManager.getBackStackEntryAt(0) == null) {
                Logger.w("****\n[{NO ROOT AVAILABLE} - Ignored PopToRoot]\n****");
                return this;
            }
            Logger.d("****\n[Pop to Root]\n****");
            fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(0).getName(), POP_STRATEGY.EXCLUSIVE.strategy);
        }
        return this;
    }

    /**
     * Delivers the result synchronously by calling targetFragment.onActivityResult with an Intent
     * whose extra under bundleKey holds bundle, then queues the pop. The target therefore sees the
     * result before the top fragment leaves. targetFragment is called directly and must be
     * non-null.
     */
    public FragmentHandler popWithResult(final FragmentActivity fragmentActivity,
                                         final Fragment targetFragment,
                                         final int requestCode,
                                         final int resultCode,
                                         final Bundle bundle,
                                         final String bundleKey) {
        if (isActivityValid(fragmentActivity, null)) {
            Logger.e("****\n[{ACTIVITY IS NULL} - Ignored pop]\n****");
            return this;
        }
        Logger.d("****\n[Pop]\n****");
        final Intent intent = new Intent();
        intent.putExtra(bundleKey, bundle);
        targetFragment.onActivityResult(requestCode, resultCode, intent);
        fragmentManagerFor(fragmentActivity).popBackStack();
        return this;
    }

    /**
     * Default push: replaces whatever is in R.id.main with newFragment and records a back stack
     * entry, both named by the simple class name. commitAllowingStateLoss lets the commit go ahead
     * even after state is saved, but then the change can be lost if the activity is recreated from
     * that saved state.
     */
    public FragmentHandler push(final FragmentActivity fragmentActivity,
                                final Fragment newFragment,
                                final FragmentTransition transition) {
        push(fragmentActivity, newFragment, transition, (fragmentManager) -> fragmentManager
                .beginTransaction()
                .replace(R.id.main, newFragment, newFragment.getClass()
                        .getSimpleName())
                .addToBackStack(newFragment.getClass()
                        .getSimpleName())
                .commitAllowingStateLoss());
        return this;
    }

    /**
     * Runs the shared guards and transition setup, then hands the manager to
     * fragmentManagerConsumer, which must build and commit the transaction itself. If a guard or
     * the already-on-top check stops the push, the consumer is never called.
     */
    public FragmentHandler push(final FragmentActivity fragmentActivity,
                                final Fragment newFragment,
                                final FragmentTransition transition,
                                final Consumer<FragmentManager> fragmentManagerConsumer) {
        if (isActivityValid(fragmentActivity, newFragment)) {
            return this;
        }

        Logger.d(FRAGMENT_PUSHING_INTO_BACK_STACK_TAG, newFragment.getClass().getSimpleName());
        if (isFragmentAlreadyOnTop(fragmentActivity, newFragment)) {
            return this;
        }

        setupTransitions(fragmentActivity, newFragment, transition);

        fragmentManagerConsumer.accept(fragmentManagerFor(fragmentActivity));
        return this;
    }

    /**
     * Adds the dialog without a container, so it is not placed in R.id.main and currentFragmentOf
     * keeps returning the fragment beneath it. For the same reason, the already-on-top check
     * compares against that fragment, not against an open dialog. The back stack entry lets a back
     * press or pop remove the dialog.
     */
    public FragmentHandler pushDialog(final FragmentActivity fragmentActivity,
                                      final DialogFragment newFragment,
                                      final FragmentTransition transition) {
        if (isActivityValid(fragmentActivity, newFragment)) {
            return this;
        }

        Logger.d(FRAGMENT_PUSHING_INTO_BACK_STACK_TAG, newFragment.getClass().getSimpleName());
        if (isFragmentAlreadyOnTop(fragmentActivity, newFragment)) {
            return this;
        }

        setupTransitions(fragmentActivity, newFragment, transition);

        fragmentManagerFor(fragmentActivity)
                .beginTransaction()
                .add(newFragment, newFragment.getClass()
                        .getSimpleName())
                .addToBackStack(newFragment.getClass()
                        .getSimpleName())
                .commitAllowingStateLoss();
        return this;
    }

    /**
     * Like push, but first records originFragment as newFragment's target with requestCode. The
     * target is set only after the guards pass, so a skipped push leaves newFragment without a
     * target.
     */
    public FragmentHandler pushFragmentForResult(final FragmentActivity fragmentActivity,
                                                 final Fragment originFragment,
                                                 final Fragment newFragment,
                                                 final int requestCode,
                                                 final FragmentTransition transition) {
        if (isActivityValid(fragmentActivity, newFragment)) {
            return this;
        }

        Logger.d(FRAGMENT_PUSHING_INTO_BACK_STACK_TAG, newFragment.getClass().getSimpleName());
        if (isFragmentAlreadyOnTop(fragmentActivity, newFragment)) {
            return this;
        }

        setupTransitions(fragmentActivity, newFragment, transition);

        final FragmentManager fragmentManager = fragmentManagerFor(fragmentActivity);
        newFragment.setTargetFragment(originFragment, requestCode);
        fragmentManager
                .beginTransaction()
                .replace(R.id.main, newFragment, newFragment.getClass().getSimpleName())
                .addToBackStack(newFragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
        return this;
    }

    /**
     * Uses animation resource ids instead of a FragmentTransition, so setupTransitions is not
     * called. setCustomAnimations comes before replace because it applies only to operations added
     * after it in the transaction; popEnter and popExit play when this entry is popped.
     */
    public FragmentHandler pushFragmentForResultWithCustomAnimation(final FragmentActivity fragmentActivity,
                                                                    final Fragment originFragment,
                                                                    final Fragment newFragment,
                                                                    final int requestCode,
                                                                    final int enter,
                                                                    final int exit,
                                                                    final int popEnter,
                                                                    final int popExit) {
        if (isActivityValid(fragmentActivity, newFragment)) {
            return this;
        }

        Logger.d(FRAGMENT_PUSHING_INTO_BACK_STACK_TAG, newFragment.getClass().getSimpleName());
        if (isFragmentAlreadyOnTop(fragmentActivity, newFragment)) {
            return this;
        }

        final FragmentManager fragmentManager = fragmentManagerFor(fragmentActivity);
        newFragment.setTargetFragment(originFragment, requestCode);
        fragmentManager
                .beginTransaction()
                .setCustomAnimations(enter, exit, popEnter, popExit)
                .replace(R.id.main, newFragment, newFragment.getClass().getSimpleName())
                .addToBackStack(newFragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
        return this;
    }

    /**
     * Adds newFragment to R.id.main on top of the existing fragment instead of replacing it, so
     * the fragment beneath stays attached. currentFragmentOf then returns the most recently added
     * fragment in the container.
     */
    public FragmentHandler pushToOverlay(final FragmentActivity fragmentActivity,
                                         final Fragment newFragment,
                                         final FragmentTransition transition) {
        push(fragmentActivity, newFragment, transition, (fragmentManager) -> fragmentManager
                .beginTransaction()
                .add(R.id.main, newFragment, newFragment.getClass()
                        .getSimpleName())
                .addToBackStack(newFragment.getClass()
                        .getSimpleName())
                .commitAllowingStateLoss());
        return this;
    }

    /**
     * Overlay counterpart of pushFragmentForResult: it sets the target and requestCode, then adds
     * rather than replaces, so the origin fragment stays attached beneath.
     */
    public FragmentHandler pushToOverlayForResult(final FragmentActivity fragmentActivity,
                                                  final Fragment originFragment,
                                                  final Fragment newFragment,
                                                  final int requestCode,
                                                  final FragmentTransition transition) {
        if (isActivityValid(fragmentActivity, newFragment)) {
            return this;
        }

        Logger.d(FRAGMENT_PUSHING_INTO_BACK_STACK_TAG, newFragment.getClass().getSimpleName());
        if (isFragmentAlreadyOnTop(fragmentActivity, newFragment)) {
            return this;
        }

        setupTransitions(fragmentActivity, newFragment, transition);

        final FragmentManager fragmentManager = fragmentManagerFor(fragmentActivity);
        newFragment.setTargetFragment(originFragment, requestCode);
        fragmentManager
                .beginTransaction()
                .add(R.id.main, newFragment, newFragment.getClass().getSimpleName())
                .addToBackStack(newFragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
        return this;
    }

    /**
     * Replaces the fragment using custom animation resources instead of a FragmentTransition; no
     * target fragment is set.
     */
    public FragmentHandler pushWithCustomAnimation(final FragmentActivity fragmentActivity,
                                                   final Fragment newFragment,
                                                   final int enter,
                                                   final int exit,
                                                   final int popEnter,
                                                   final int popExit) {
        if (isActivityValid(fragmentActivity, newFragment)) {
            return this;
        }

        Logger.d(FRAGMENT_PUSHING_INTO_BACK_STACK_TAG, newFragment.getClass().getSimpleName());
        if (isFragmentAlreadyOnTop(fragmentActivity, newFragment)) {
            return this;
        }

        fragmentManagerFor(fragmentActivity)
                .beginTransaction()
                .setCustomAnimations(enter, exit, popEnter, popExit)
                .replace(R.id.main, newFragment, newFragment.getClass().getSimpleName())
                .addToBackStack(newFragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
        return this;
    }

    /**
     * Flags passed to popBackStack: EXCLUSIVE (0) stops at the named entry and keeps it, while
     * INCLUSIVE also removes it.
     */
    public enum POP_STRATEGY {
        EXCLUSIVE(0),
        INCLUSIVE(FragmentManager.POP_BACK_STACK_INCLUSIVE);

        private final int strategy;

        POP_STRATEGY(final int strategy) {
            this.strategy = strategy;
        }
    }
}
