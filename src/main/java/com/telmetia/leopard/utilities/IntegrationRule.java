package com.telmetia.leopard.utilities;

import androidx.fragment.app.Fragment;

import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * Represents a one-time action during the integration of a lock.
 * </p>
 * <p>
 * Nested rules for a device are provided by {@link #rulesFor(SenseDevice)}.
 * </p>
 */
public abstract class IntegrationRule implements Serializable {
    /**
     * The default returns 0, which is not a valid resource id; subclasses override it to give a
     * label.
     */
    public int buttonText(final SenseDevice lock) {
        return 0;
    }

    /**
     * Having all the expected rules completed or not
     *
     * @return If the rule has been fulfilled of not
     */
    public abstract boolean fulfilled(SenseDevice device);

    /**
     * Image representing the integration
     *
     * @return a resource of image
     */
    public abstract int image(SenseDevice device);

    /**
     * Human-readable representation of the rule
     *
     * @return a resource of human readable string
     */
    public abstract int name(SenseDevice device);

    public int registrationLink() {
        return 0;
    }

    /**
     * The default returns null, not an empty list, so callers must handle null.
     */
    public List<IntegrationRule> rulesFor(SenseDevice lock) {
        return null;
    }

    /**
     * Does nothing by default; subclasses override it when the rule needs a confirmation step.
     */
    public void startConfirmationFlow(SenseDevice lock, final Fragment fragment, final FragmentHandler handler) {
    }
}
