package com.telmetia.leopard.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telmetia.leopard.R;
import com.telmetia.leopard.ui.adapter.IntegrationRequirementAdapter;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.ui.fragments.generic.BaseFragment;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;
import com.telmetia.leopard.utilities.IntegrationRule;
import com.telmetia.leopard.utilities.NetworkUtility;
import com.telmetia.leopard.utilities.custom_views.SnackBarUtility;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;

import timber.log.Timber;

/**
 * Shows one integration rule for an unregistered device, together with the list of sub-rules it
 * requires.
 */
public class IntegrationRequirementsFragment extends BaseFragment
        implements IntegrationRequirementAdapter.OnItemClickListener {
    /**
     * UI Elements for present basic content
     */
    @BindView(R.id.ir_content_title)
    public TextView contentTitle;
    @BindView(R.id.ir_image_view)
    public ImageView contentImage;
    @BindView(R.id.ir_content_message)
    public TextView contentMessage;

    @BindView(R.id.action_button_1)
    public Button button1;

    /**
     * RecyclerView for the {@code IntegrationRule}s needed to complete the registration
     */
    public RecyclerView mIntegrationReqListRecyclerView;

    /**
     * RecyclerView Adapter
     */
    public IntegrationRequirementAdapter mAdapter;

    /**
     * The integration rule dictates which part of the integration flow we need to reference with the unassigned {@code SenseDevice}
     */
    public IntegrationRule integrationRule;

    /**
     * A paired, unregistered {@code SenseDevice} awaiting user integration.  The device provides extended attributes used by the UserInterface.
     */
    public SenseDevice device;

    /**
     * Configures a unique {@code IntegrationRequirementsFragment} with a given {@code IntegrationRule} and {@code SenseDevice}.
     *
     * @param fragmentHandler  The parent {@code FragmentHandler}, required to bootstrap the fragment.
     * @param integrationRule  An IntegrationRule yielding details for managing the integration flow.
     * @param unregisteredLock An unregistered {@code SenseDevice} with additional attributes for business logic and UI elements of chained {@code IntegrationRules}
     * @return A new {@code IntegrationRequirementsFragment} with the given constraints.
     */
    public static IntegrationRequirementsFragment newInstance(FragmentHandler fragmentHandler, IntegrationRule integrationRule, SenseDevice unregisteredLock) {
        // Both the rule and the device must be set before onResume, which reads them without
        // checks.
        IntegrationRequirementsFragment fragment = new IntegrationRequirementsFragment();
        fragment.integrationRule = integrationRule;
        return (IntegrationRequirementsFragment) fragment.withSenseDevice(unregisteredLock)
                .withFragmentHandler(fragmentHandler);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_integration_requirements, container, false);
        mIntegrationReqListRecyclerView = view.findViewById(R.id.ir_requirement_list_view);
        // Only the layout manager is set here. The adapter is attached on each resume.
        mIntegrationReqListRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        return view;
    }

    /**
     * Shows the given integration rules in the requirements list.
     *
     * @param rules  A set of required rules to complete an integration flow.
     * @param device The {@code SenseDevice} the rules apply to.
     */
    public void loadRequirementsList(List<IntegrationRule> rules, SenseDevice device) {
        // Each call builds a new adapter that replaces the previous one, with this fragment as its
        // click listener.
        mAdapter = new IntegrationRequirementAdapter(rules, device, this);

        mIntegrationReqListRecyclerView.setAdapter(mAdapter);
        mIntegrationReqListRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @OnClick(R.id.action_button_1)
    public void onButton1Clicked() {
        // Clears any earlier snackbar so only the result of this click is shown.
        SnackBarUtility.dismiss();
        if (!NetworkUtility.isNetworkAvailable(getContext())) {
            SnackBarUtility.showInformation(getActivity(), getStringSafely(R.string.snackbar_message_no_network),
                    Snackbar.LENGTH_LONG);
        } else {
            // registrationLink yields a string resource, which is resolved and opened with an
            // external viewer.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getStringSafely(integrationRule.registrationLink())));
            startActivity(intent);
        }
    }

    @Override
    public void onItemClick(IntegrationRule rule) {
        if (!NetworkUtility.isNetworkAvailable(getContext())) {
            SnackBarUtility.showInformation(getActivity(), getStringSafely(R.string.snackbar_message_no_network),
                    Snackbar.LENGTH_LONG);
        } else {
            // Connectivity is checked before the rule's confirmation flow starts, with this
            // fragment as its host.
            rule.startConfirmationFlow(device, this, fragmentHandler());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.d("Integrationrequirementsfragment onresume");

        setTitle(getStringSafely(R.string.integration_req_title));

        // The title and the message both use the rule's name, placed into different format
        // strings.
        int titleResource = integrationRule.name(device);
        contentTitle.setText(getStringSafely(R.string.integration_req_content_title,
                getStringSafely(titleResource)));
        int messageResource = integrationRule.name(device);
        contentMessage.setText(getStringSafely(R.string.integration_req_message,
                getStringSafely(messageResource)));
        int imageResource = integrationRule.image(device);
        contentImage.setImageResource(imageResource);

        int button1Resource = integrationRule.buttonText(device);
        // The button is always shown, but it is enabled only when the rule is fulfilled for this
        // device.
        boolean button1Enabled = integrationRule.fulfilled(device);
        button1.setVisibility(View.VISIBLE);
        button1.setText(button1Resource);
        button1.setEnabled(button1Enabled);

        // The sub-rules are rebuilt on every resume, so the list reflects changes made in a
        // confirmation flow.
        List<IntegrationRule> rules = integrationRule.rulesFor(device);
        loadRequirementsList(rules, device);
    }

    //region Builder Methods
    public IntegrationRequirementsFragment withSenseDevice(SenseDevice unregisteredLock) {
        // Returns this so it can be chained with withFragmentHandler.
        this.device = unregisteredLock;
        return this;
    }
    //endregion
}
