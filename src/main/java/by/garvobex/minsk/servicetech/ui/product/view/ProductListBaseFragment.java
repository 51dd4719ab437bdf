/*
 * Hosts a child fragment stack for product lists inside a PosActivity screen. The factory stores
 * the point-of-sale ids and a first-load flag in the arguments, and onCreate consumes that flag
 * once to put a VvsItemsFragment into the container. While the fragment is resumed, it registers a
 * back-press listener with the activity and a Cicerone navigator, and removes both in onPause.
 * Both react by popping the child back stack.
 */
package by.garvobex.minsk.servicetech.ui.product.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.activity.PosActivity;
import by.garvobex.minsk.servicetech.activity.event.OnBackPressedListener;
import by.garvobex.minsk.servicetech.fragment.VvsItemsFragment;
import by.garvobex.minsk.servicetech.injection.CiceroneHolder;

import java.util.List;

import ru.terrakok.cicerone.Navigator;
import ru.terrakok.cicerone.commands.Back;
import ru.terrakok.cicerone.commands.Command;

public class ProductListBaseFragment extends Fragment {

    private static final String ARG_FIRST_LOAD = "first_open";
    private static final String ARG_POS_ID = "pos_id";
    private static final String ARG_POS_SOURCE_ID = "pos_source_id";

    /**
     * Returns false after popping one child entry when more than one child fragment is present;
     * with zero or one child it pops nothing and returns true.
     */
    private final OnBackPressedListener backPressedListener = new OnBackPressedListener() {
        @Override
        public boolean onBackPressed() {
            boolean handled = true;

            int size = getChildFragmentListSize();
            if (size > 1) {
                getChildFragmentManager().popBackStack();
                handled = false;
            }

            return handled;
        }
    };

    private final Navigator navigator = new Navigator() {
        @Override
        public void applyCommand(Command command) {
            // Only Back commands are acted on; any other command type is ignored by this
            // navigator.
            if (command instanceof Back) {
                getChildFragmentManager().popBackStack();
            }
        }
    };

    public static ProductListBaseFragment of(int posId, int posSourceId) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_FIRST_LOAD, true);
        args.putInt(ARG_POS_ID, posId);
        args.putInt(ARG_POS_SOURCE_ID, posSourceId);

        ProductListBaseFragment fragment = new ProductListBaseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Fragment arguments survive recreation and the flag in them is already false by then, so
        // the restored child fragment state is not replaced by a new VvsItemsFragment.
        if (isFirstLoad()) {
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.frameLayoutContainer, VvsItemsFragment.of(getArguments().getInt(ARG_POS_ID), getArguments().getInt(ARG_POS_SOURCE_ID)),
                            VvsItemsFragment.class.getName())
                    .commit();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product_list_base, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.attachOnBackPressedListener();
        // Registering here and removing in onPause means only the resumed fragment's navigator
        // receives Cicerone commands.
        CiceroneHolder.instance.getNavigatorHolder().setNavigator(navigator);
    }

    @Override
    public void onPause() {
        // Teardown runs in the reverse order of onResume and before super.onPause.
        CiceroneHolder.instance.getNavigatorHolder().removeNavigator();
        this.detachOnBackPressedListener();
        super.onPause();
    }

    private boolean isFirstLoad() {
        // Reads the flag and writes it back as false, so only the first call per arguments bundle
        // returns true; a missing flag reads as false.
        boolean firstLoad = getArguments().getBoolean(ARG_FIRST_LOAD, false);
        if (firstLoad) {
            getArguments().putBoolean(ARG_FIRST_LOAD, false);
        }
        return firstLoad;
    }

    private void attachOnBackPressedListener() {
        Activity activity = getActivity();
        // A detached fragment with no activity, or any activity other than PosActivity, leaves
        // back presses unhandled by this fragment.
        if (activity != null && activity instanceof PosActivity) {
            ((PosActivity) activity).setOnBackPressedListener(backPressedListener);
        }
    }

    private void detachOnBackPressedListener() {
        Activity activity = getActivity();
        if (activity != null && activity instanceof PosActivity) {
            ((PosActivity) activity).setOnBackPressedListener(null);
        }
    }

    private int getChildFragmentListSize() {
        int result = 0;

        // Null slots in the returned list are skipped, so only present fragments are counted; a
        // null list counts as zero.
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        if (fragmentList != null) {
            for (Fragment fragment : fragmentList) {
                result += fragment != null ? 1 : 0;
            }
        }

        return result;
    }
}
