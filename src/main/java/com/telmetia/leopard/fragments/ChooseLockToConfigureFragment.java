/*
 * Lists only the cached locks the user owns, each labelled by the integration rule, and pushes
 * IntegrationRequirementsFragment for the lock the user taps. The rule travels in the arguments
 * bundle: newInstance writes it and onCreate reads it back. onCreateView creates the RecyclerView
 * and its layout manager. onResume runs after that, sets the title and rebuilds the adapter, so
 * the list shows the cache as it is at each resume. onItemClick is the adapter's callback and
 * passes on both the rule and the chosen device.
 */
package com.telmetia.leopard.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.ui.fragments.generic.BaseFragment;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;
import com.telmetia.leopard.ui.fragments.manager.FragmentTransition;
import com.telmetia.leopard.utilities.IntegrationRule;

import io.reactivex.Observable;

public class ChooseLockToConfigureFragment extends BaseFragment implements ChooseLockToConfigureAdapter.OnItemClickListener {

    public IntegrationRule integrationRule;
    public RecyclerView mLockListRecyclerView;
    public ChooseLockToConfigureAdapter mAdapter;

    public ChooseLockToConfigureFragment() {}

    /**
     * Use this factory rather than the empty constructor, because onCreate expects the
     * "integration_rule" argument and the fragment handler set here.
     */
    public static ChooseLockToConfigureFragment newInstance(FragmentHandler fragmentHandler, IntegrationRule integrationRule) {
        ChooseLockToConfigureFragment configureLockFragment = new ChooseLockToConfigureFragment();
        // The rule goes into the arguments bundle, so a fragment recreated by the system gets it back.
        Bundle args = new Bundle();
        args.putSerializable("integration_rule", integrationRule);
        configureLockFragment.setArguments(args);
        // withFragmentHandler returns the base type, so the result is cast back to this fragment.
        return (ChooseLockToConfigureFragment) configureLockFragment.withFragmentHandler(fragmentHandler);
    }

    public void getOwnerLocks() {
        // Filters the cached locks down to owners with isOwner and collects them synchronously
        // with blockingGet on the calling thread; an empty cache gives an empty list and no rows.
        mAdapter = new ChooseLockToConfigureAdapter(getContext(), Observable.fromIterable(MainApp.getSettingsInstance().getAllCachedLocks())
                .filter(SenseDevice::isOwner)
                .toList()
                .blockingGet(), integrationRule, this);
        mLockListRecyclerView.setAdapter(mAdapter);
        mLockListRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key matches the one newInstance writes, so the rule comes back even when the system
        // recreates the fragment.
        integrationRule = (IntegrationRule) getArguments().getSerializable("integration_rule");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choose_lock_to_configure, container, false);
        mLockListRecyclerView = view.findViewById(R.id.configure_lock_list_view);
        // A LinearLayoutManager gives a plain vertical list; the adapter is attached later in
        // onResume.
        mLockListRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        return view;
    }

    @Override public void onItemClick(SenseDevice item) {
        // The next screen gets the same rule together with the tapped device.
        fragmentHandler().push(getActivity(), IntegrationRequirementsFragment.newInstance(fragmentHandler(), integrationRule, item), FragmentTransition.sliding());
    }

    @Override
    public void onResume() {
        super.onResume();

        setTitle(getStringSafely(R.string.lock_configure_title));

        // Runs on every resume, so ownership or cache changes made elsewhere show up when the user
        // returns.
        getOwnerLocks();
    }
}
