package com.telmetia.leopard.ui.fragments.works_with;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.reflect.FragmentWorksWithInflater;
import app.reflect.FragmentWorksWithRootGetter;
import app.reflect.WorksWithContextAccess;
import app.reflect.WorksWithFragmentFactory;
import app.reflect.WorksWithFragmentHandlerAccess;
import app.reflect.WorksWithPresenterAccess;
import reflect.WorksWithViewHookup;

import com.telmetia.leopard.databinding.FragmentWorksWithRefreshedBinding;
import com.telmetia.leopard.ui.activities.MainActivity;
import com.telmetia.leopard.ui.fragments.adapters.WorksWithRecyclerViewAdapter;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;
import com.telmetia.leopard.utilities.ThirdPartyIntegration;
import com.telmetia.leopard.view_presenters.works_with.presenter.WorksWithPresenter;
import com.telmetia.leopard.view_presenters.works_with.view.WorksWithView;

import java.util.List;

/**
 * Lists third-party integrations. Tapping an entry is passed to the presenter's openIntegration.
 */
public class WorksWithFragment extends Hilt_WorksWithFragment<WorksWithPresenter> implements WorksWithView {
    
    private FragmentWorksWithRefreshedBinding binding;

    /**
     * <p>
     *     Sets the layout manager of the works-with list
     * </p>
     */
    private void hookupViews() {
        binding.worksWithRecyclerView.setLayoutManager(new LinearLayoutManager(WorksWithContextAccess.fetchFragmentContext(this)));
    }

    /**
     * <p>
     *     Creates and returns a new instance of a {@link WorksWithFragment}
     * </p>
     *
     * @param fragmentHandler The fragmentHandler supplied to the fragment
     * @return A new instance of the fragment
     */
    public static WorksWithFragment newInstance(FragmentHandler fragmentHandler) throws Throwable {
        // The handler is attached first, then a new presenter. This matches what presenterFrom
        // gives after recreation.
        WorksWithFragment worksWithFragment = (WorksWithFragment) WorksWithFragmentHandlerAccess.attachFragmentHandler(
                WorksWithFragmentFactory.newWorksWithFragment(), fragmentHandler);
        WorksWithPresenterAccess.assignPresenter(worksWithFragment,WorksWithPresenter.from());
        return worksWithFragment;
    }

    /**
     * <p>
     *     Passes the supplied {@link Bundle} and this view to the presenter
     * </p>
     *
     * @param savedInstanceState New {@link Bundle} that will save the instance
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter receives this view before onCreateView has created the binding.
        presenter().onCreate(savedInstanceState, this);
    }

    /**
     * <p>
     *     Creates the new {@link FragmentWorksWithRefreshedBinding} object with the supplied
     *     layoutInflater, viewGroup, and bundle
     * </p>
     *
     * @param layoutInflater New {@link LayoutInflater} object
     * @param viewGroup New {@link ViewGroup} object to attach root to
     * @param savedInstanceState New {@link Bundle} that will save the instance
     * @return Returns the new {@link FragmentWorksWithRefreshedBinding} as a {@link View}
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
                             Bundle savedInstanceState) {
        // Reference to our view Binding
        binding = FragmentWorksWithInflater.inflate(layoutInflater, viewGroup, false);
        
        // Pass the home repository to the presenter
        FragmentActivity activity = getActivity();
        // The home repository is only passed on when the host is a MainActivity. It is set on
        // every view creation, so a recreated activity's repository replaces the old one.
        if (activity instanceof MainActivity ) {
            MainActivity parentActivity = (MainActivity) activity;
            presenter().setHomeRepository(parentActivity.getHomeRepository());
        }
        // The layout was inflated without attaching to viewGroup, and the fragment manager adds
        // the returned root itself.
        return FragmentWorksWithRootGetter.fetchRoot(binding);
    }

    /**
     * <p>
     *     Notifies the {@link WorksWithPresenter} and hooks up the views once the view is created
     * </p>
     *
     * @param view The view returned from onCreateView
     * @param savedInstanceState New saved {@link Bundle} instance
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter().onViewCreated();
        WorksWithViewHookup.hookupWorksWithViews(this);
    }

    /**
     * <p>
     *     Returns a new {@link WorksWithPresenter}
     * </p>
     *
     * @param savedInstanceState New {@link Bundle} instance
     * @return Newly created {@link WorksWithPresenter}
     */
    @Override
    public WorksWithPresenter presenterFrom(Bundle savedInstanceState) {
        // Saved state is ignored. After recreation the presenter always starts fresh, and nothing
        // from the bundle is restored.
        return WorksWithPresenter.from();
    }

    /**
     * <p>
     *     Sets the adapter of the works-with list
     * </p>
     *
     * @param worksWithPartners The list of {@link ThirdPartyIntegration} that will be used to populate the partners
     */
    @Override
    public void showWorksWith(List<ThirdPartyIntegration> worksWithPartners) {
        // The context is null once the fragment is detached. Results that arrive after that are
        // dropped instead of building an adapter.
        if (WorksWithContextAccess.fetchFragmentContext(this) == null) return;
        // A new adapter replaces the old one on each call, so the whole list is rebuilt every
        // time.
        binding.worksWithRecyclerView.setAdapter(new WorksWithRecyclerViewAdapter(WorksWithContextAccess.fetchFragmentContext(this), worksWithPartners, presenter()::openIntegration));
    }
}
