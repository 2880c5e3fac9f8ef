/*
 * Lists the third-party integrations that work with the app in a RecyclerView, driven by a
 * WorksWithPresenter. newInstance attaches a presenter built without saved state. onCreate passes
 * it this view, and onViewCreated tells it the view is ready. The presenter then supplies the list
 * through showWorksWith, where tapping an item calls back into the presenter's openIntegration.
 */
package com.telmetia.leopard.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.telmetia.leopard.R;
import com.telmetia.leopard.fragments.adapters.WorksWithRecyclerViewAdapter;
import com.telmetia.leopard.fragments.generic.MvpDrawerBaseFragment;
import com.telmetia.leopard.fragments.manager.FragmentHandler;
import com.telmetia.leopard.view_presenters.login.presenter.ThirdPartyIntegration;
import com.telmetia.leopard.view_presenters.works_with.presenter.WorksWithPresenter;
import com.telmetia.leopard.view_presenters.works_with.view.WorksWithView;

import java.util.List;

public class WorksWithFragment extends MvpDrawerBaseFragment<WorksWithPresenter> implements WorksWithView {

    @BindView(R.id.works_with_recycler_view)
    public RecyclerView recyclerView;

    @NonNull
    public static WorksWithFragment newInstance(@NonNull FragmentHandler handler) {
        final WorksWithFragment fragment = (WorksWithFragment) new WorksWithFragment().withFragmentHandler(handler);
        // A null bundle is passed because a newly made fragment has no saved state to restore the
        // presenter from.
        fragment.setPresenter(WorksWithPresenter.from(null));
        return fragment;

    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter().onCreate(savedInstanceState, this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_works_with, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter().onViewCreated();
        // A vertical linear list; without a layout manager the RecyclerView lays out no items.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public WorksWithPresenter presenterFrom(final Bundle savedInstanceState) {
        return WorksWithPresenter.from(savedInstanceState);
    }

    @Override
    public void showWorksWith(@NonNull final List<ThirdPartyIntegration> thirdPartyIntegrations) {
        // A detached fragment has no context, so a list that arrives after the user has left is
        // dropped instead of building an adapter.
        if (getContext() == null) return;
        // A new adapter is made on each call, replacing the whole previous list; the method
        // reference lets each item's tap reach the presenter.
        recyclerView.setAdapter(new WorksWithRecyclerViewAdapter(
                getContext(),
                thirdPartyIntegrations,
                presenter()::openIntegration));
    }
}
