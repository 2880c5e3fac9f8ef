/*
 * Fills a list view with strings supplied by NewLockSelectProductPresenter, which receives this
 * fragment's onCreate and onViewCreated events. The presenter hands back an ArrayAdapter through
 * setAdapter and then acts as the list's item-click listener, so selection handling lives in the
 * presenter. newInstance builds the instance through bridge calls that also attach the fragment
 * handler.
 */
package com.telmetia.leopard.ui.fragments.lock_commission;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dagger.hilt.android.AndroidEntryPoint;

import app.reflect.NewLockSelectProductInflater;
import app.reflect.SelectProductFragmentFactory;
import app.reflect.SelectProductFragmentWithBridge;
import app.reflect.SelectProductHandlerBridge;
import app.reflect.SelectProductPresenterBridge;

import com.telmetia.leopard.databinding.FragmentNewLockSelectProductRefreshedBinding;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;
import com.telmetia.leopard.view_presenters.commissioning.presenter.NewLockSelectProductPresenter;
import com.telmetia.leopard.view_presenters.commissioning.view.NewLockSelectProductView;

@AndroidEntryPoint
public class NewLockSelectProductFragment extends Hilt_NewLockSelectProductFragment<NewLockSelectProductPresenter>
        implements NewLockSelectProductView {

    private FragmentNewLockSelectProductRefreshedBinding binding;

    /**
     * Creation goes through three bridge calls and may throw Throwable; the result is cast to this
     * type.
     */
    public static NewLockSelectProductFragment newInstance(FragmentHandler fragmentHandler) throws Throwable {
        return (NewLockSelectProductFragment) SelectProductHandlerBridge.withFragmentHandler(
                SelectProductFragmentWithBridge.createWith(SelectProductFragmentFactory.createFragment()), fragmentHandler);
    }

    /**
     * Attaches a new presenter through SelectProductPresenterBridge and returns this for chaining.
     */
    private NewLockSelectProductFragment with() throws Throwable {
        SelectProductPresenterBridge.setPresenter(this, new NewLockSelectProductPresenter());
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter gets this view and the saved state before any view exists; setAdapter
        // reads binding, so it works only once onCreateView has run.
        presenter().onCreate(savedInstanceState, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = NewLockSelectProductInflater.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter().onViewCreated();
    }

    @Override
    public NewLockSelectProductPresenter presenterFrom(Bundle savedInstance) {
        // Returns a presenter from the factory; savedInstance is not read.
        return NewLockSelectProductPresenter.from();
    }

    @Override
    public void setAdapter(ArrayAdapter<String> adapter) {
        binding.selectProductListView.setAdapter(adapter);
        // The presenter itself handles item clicks, so it must implement
        // AdapterView.OnItemClickListener.
        binding.selectProductListView.setOnItemClickListener(presenter());
    }
}
