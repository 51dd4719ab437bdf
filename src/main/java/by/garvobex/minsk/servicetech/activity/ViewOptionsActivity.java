/*
 * Hosts a four-tab options screen that edits display rules and a product picture configuration,
 * both held in memory by the activity. onCreate loads both from their storages into edit models,
 * which the two getters expose, and links the pager and the tabs both ways. Edits are written back
 * late: the picture config on every pause, and the rules on destroy, merged with the stored
 * show-only-scheduled flag. The storages are injected after the parent onCreate has inflated and
 * bound the views.
 */
package by.garvobex.minsk.servicetech.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.InjectView;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.activity.base.RdmToolbarActivity;
import by.garvobex.minsk.servicetech.activity.transport.ProductPictureConfigEditModel;
import by.garvobex.minsk.servicetech.activity.transport.RuleEditModel;
import by.garvobex.minsk.servicetech.adapter.ViewOptionsFragmentAdapter;
import by.garvobex.minsk.servicetech.data.main.DisplayRulesStorage;
import by.garvobex.minsk.servicetech.data.main.ProductPictureConfigStorage;
import by.garvobex.minsk.servicetech.data.view.ProductPictureConfig;
import by.garvobex.minsk.servicetech.data.view.Rule;
import by.garvobex.minsk.servicetech.data.view.Rules;
import by.garvobex.minsk.servicetech.injection.Injector;
import by.garvobex.minsk.servicetech.util.AccessCheck;
import by.garvobex.minsk.servicetech.view.OnPageChangedListenerAdapter;

import com.google.common.base.Function;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;

import java.util.List;

import javax.inject.Inject;

public class ViewOptionsActivity extends RdmToolbarActivity {

	@Inject
	DisplayRulesStorage mDisplayRulesStorage;

	@Inject
	ProductPictureConfigStorage mProductPictureConfigStorage;

	@InjectView(R.id.viewPagerMain)
	ViewPager mViewPagerMain;

	@InjectView(R.id.tabLayout)
	TabLayout mTabLayout;

	private ViewOptionsFragmentAdapter mAdapter;

	private Iterable<RuleEditModel> mRuleEditModels;
	private ProductPictureConfigEditModel mConfigEditModel;

	@Override
	protected void onResume() {
		super.onResume();

		AccessCheck.create(this).allowNotStartedDay().check();
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Persists the picture config on every pause, so those edits are kept even if onDestroy
		// never runs. This relies on onCreate having set mConfigEditModel through initEditModel.
		mProductPictureConfigStorage.save(mConfigEditModel.toProductPictureConfig());
	}

	@Override
	protected void setView() {
		setContentView(R.layout.activity_view_options);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Injection follows super.onCreate, which inflated the layout and bound the views, and
		// initEditModel below needs the storages set here.
		Injector.getComponent().inject(this);

		initEditModel();

		mAdapter = new ViewOptionsFragmentAdapter(getSupportFragmentManager(), this);
		mViewPagerMain.setAdapter(mAdapter);
		mViewPagerMain.addOnPageChangeListener(new OnPageChangedListenerAdapter() {

			@Override
			public void onPageSelected(final int position) {
				// On every page switch, closes any open soft keyboard and asks the adapter to
				// refresh.
				hideKeyboard();
				mAdapter.refresh();
			}
		});

		mTabLayout.addTab(mTabLayout.newTab().setIcon(R.drawable.ic_sort));
		mTabLayout.addTab(mTabLayout.newTab().setIcon(R.drawable.ic_view_filter));
		mTabLayout.addTab(mTabLayout.newTab().setIcon(R.drawable.ic_select));
		mTabLayout.addTab(mTabLayout.newTab().setIcon(R.drawable.ic_terrain_black_36dp));

		// With both listeners, swiping the pager selects the matching tab, and tapping a tab moves
		// the pager.
		mViewPagerMain.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
		mTabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPagerMain));
	}

	private void hideKeyboard() {
		final InputMethodManager inputMethodManager =
				(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// A new View stands in when nothing has focus, so getWindowToken is never called on null.
		View currentFocus = getCurrentFocus();
		if (currentFocus == null) {
			currentFocus = new View(this);
		}

		inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Stored rules are reloaded only to keep their show-only-scheduled flag, and the edited
		// rules replace the stored list in their current order.
		final Rules rules = mDisplayRulesStorage.load();

		final List<Rule> editedRules = FluentIterable.from(mRuleEditModels)
				.transform(new Function<RuleEditModel, Rule>() {

					@Nullable
					@Override
					public Rule apply(@Nullable final RuleEditModel input) {
						return input.getRule();
					}
				}).toList();

		mDisplayRulesStorage.save(new Rules(editedRules, rules.isShowOnlyScheduled()));
	}

	private void initEditModel() {
		final Rules rules = mDisplayRulesStorage.load();

		// toList copies the lazy transform into a fixed list, so each rule gets exactly one edit
		// model that keeps its edits instead of a new model on every iteration.
		mRuleEditModels = FluentIterable.from(rules.getRules()).transform(new Function<Rule, RuleEditModel>() {

			@Nullable
			@Override
			public RuleEditModel apply(final Rule input) {
				return RuleEditModel.of(input);
			}
		}).toList();

		final ProductPictureConfig config = mProductPictureConfigStorage.load();

		mConfigEditModel = new ProductPictureConfigEditModel(config);
	}

	public List<RuleEditModel> getRuleEditModels() {
		// Returns a new list on every call, so callers cannot change the activity's own list.
		// Before initEditModel runs, it returns an empty list.
		return mRuleEditModels != null ? Lists.newArrayList(mRuleEditModels) : Lists.<RuleEditModel>newArrayList();
	}

	public ProductPictureConfigEditModel getProductPictureConfigEditModel() {
		return mConfigEditModel;
	}
}
