/*
 * Lets the user pick a product from a list, with SelectProductPresenter doing the work. The
 * presenter receives the saved state, this view and a ProductSelectionCallback in onCreate. It
 * then supplies the list adapter through setProductAdapter and handles item clicks itself.
 */
package com.telmetia.leopard.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;

import com.telmetia.leopard.R;

import com.telmetia.leopard.view_presenters.generic.presenter.BasePresenter;
import unnamed.BasePresenterFragment;
import unnamed.ProductSelectionCallback;
import unnamed.SelectProductPresenter;
import unnamed.SelectProductView;

public class NewLockSelectProductFragment extends BasePresenterFragment implements SelectProductView {

    /**
     * Filled by the generated binding class from the inflated layout.
     */
    @BindView(R.id.selectProductListView)
    public ListView selectProductListView;

    @Override
    public BasePresenter createPresenter(final Bundle arguments) {
        return new SelectProductPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view =
                inflater.inflate(R.layout.fragment_new_lock_select_product_refreshed, container, false);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SelectProductPresenter presenter = (SelectProductPresenter) this.presenter;
        presenter.onCreate(savedInstanceState, this);
        // The callback is installed after the presenter's onCreate and wraps this fragment.
        presenter.selectionCallback = new ProductSelectionCallback(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        SelectProductPresenter presenter = (SelectProductPresenter) this.presenter;

        presenter.onViewCreated();
    }

    @Override
    public void setProductAdapter(ArrayAdapter<String> adapter) {
        selectProductListView.setAdapter(adapter);
        // The presenter itself must implement OnItemClickListener, or this cast throws
        // ClassCastException.
        selectProductListView.setOnItemClickListener((AdapterView.OnItemClickListener) presenter);
    }


}
