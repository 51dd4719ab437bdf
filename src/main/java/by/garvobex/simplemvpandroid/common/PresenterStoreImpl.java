package by.garvobex.simplemvpandroid.common;

import by.garvobex.simplemvp.presenter.MvpPresenter;

import java.util.HashMap;
import java.util.Set;
import java.util.UUID;

/**
 * The {@link MvpPresenter} storage that saves presenter instance for a specific key.
 * Use this to restore a presenter if Activity or Fragment
 * is restored after orientation change or after killing by system.
 * Thread-safe singleton implementation.
 */
public class PresenterStoreImpl implements PresenterStore {

    /**
     * Guarded by the synchronized methods. All access goes through them.
     */
    private final HashMap<String, MvpPresenter> presenters = new HashMap<String, MvpPresenter>();

    /**
     * The Holder class is initialised on first call. JVM class initialisation makes this lazy and
     * safe across threads without explicit locking.
     */
    public static PresenterStoreImpl getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Private, so getInstance is the only way to reach the store.
     */
    private PresenterStoreImpl() {
    }

    /**
     * Returns the stored presenters count.
     *
     * @return the stored presenters count.
     */
    @Override
    public synchronized int size() {
        return presenters.size();
    }

    /**
     * Saves a presenter instance into the store.
     *
     * @param presenter
     *         the presenter.
     *
     * @return the unique key of the saved presenter instance in the storage.
     */
    @Override
    public synchronized String add(MvpPresenter presenter) {
        Utils.assertArgumentNotNull(presenter, "presenter == null.");
        // Keys are random UUID strings, for example "123e4567-e89b-12d3-a456-426614174000".
        String key = generateUUID();
        presenters.put(key, presenter);
        return key;
    }

    /**
     * Gets a presenter for the corresponding key.
     *
     * @param key
     *         a key.
     * @param <P>
     *         type of presenter.
     *
     * @return presenter's instance.
     */
    @Override
    @SuppressWarnings("unchecked")
    public synchronized <P extends MvpPresenter<?>> P get(String key) {
        Utils.assertArgumentNotNull(key, "key == null.");
        // Returns null for an unknown key. The cast is unchecked, so a type mismatch surfaces as
        // ClassCastException where the caller assigns the result.
        return (P) presenters.get(key);
    }

    /**
     * Removes a previous returned presenter by the corresponding key.
     *
     * @param key
     *         the unique key of the presenter
     *
     * @return the presenter for the corresponding key.
     */
    @Override
    @SuppressWarnings("unchecked")
    public synchronized <P extends MvpPresenter<?>> P remove(String key) {
        Utils.assertArgumentNotNull(key, "key == null.");
        // Returns null when nothing was stored under the key.
        return (P) presenters.remove(key);
    }

    /** Removes all presenters from the store. */
    @Override
    public synchronized void clear() {
        presenters.clear();
    }

    /**
     * Called only from add, so it runs while the store's lock is held.
     */
    private String generateUUID() {
        String uuid = UUID.randomUUID().toString();

        // keySet is a live view of the map, so each contains check sees the current entries.
        Set<String> keys = presenters.keySet();
        // Retries until the UUID is not already a key, so add never overwrites a stored presenter.
        while (keys.contains(uuid)) {
            uuid = UUID.randomUUID().toString();
        }

        return uuid;
    }

    private static class Holder {
        private static final PresenterStoreImpl INSTANCE = new PresenterStoreImpl();
    }
}
