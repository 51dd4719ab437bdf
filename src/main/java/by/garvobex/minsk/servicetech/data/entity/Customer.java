/*
 * Immutable pairing of a customer's identity with an optional handheld note. Both references are
 * fixed at construction, and equality is left to Object.
 */
package by.garvobex.minsk.servicetech.data.entity;

import com.google.common.base.Optional;

public final class Customer {
    private final Identity mIdentity;

    private final Optional<String> mHandheldNote;

    public Customer(Identity identity, Optional<String> handheldNote) {
        mIdentity = identity;
        mHandheldNote = handheldNote;
    }

    public Identity getIdentity() {
        return mIdentity;
    }

    public Optional<String> getHandheldNote() {
        return mHandheldNote;
    }
}
