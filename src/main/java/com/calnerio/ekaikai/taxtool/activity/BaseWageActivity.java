/*
 * Shows a fixed list of three monthly wage amounts and returns the one the user picks to the
 * screen that opened it. onCreate inflates the layout, then runs setupToolbar and setupViews.
 * setupViews fills the list, registers the selection listener and then reapplies a selection index
 * passed in the launching intent. Each selection stores the wage as the "resultData" extra under
 * result code 101.
 */
package com.calnerio.ekaikai.taxtool.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.calnerio.ekaikai.taxtool.R;
import com.calnerio.ekaikai.taxtool.model.Positioned;
import com.calnerio.ekaikai.taxtool.model.WageRecord;
import com.calnerio.ekaikai.taxtool.views.ListLayout;
import com.calnerio.ekaikai.taxtool.views.items.BaseItem;
import com.calnerio.ekaikai.taxtool.views.items.BaseWageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个基础的收入选择界面，选择结果返回给TaxCalcActivity
 *
 */
public class BaseWageActivity extends BaseActivity {

	private ListLayout listLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base_wage);

		setupToolbar(true);
		setupViews();
	}


	private void setupToolbar(boolean isUp) {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(null);
		setSupportActionBar(toolbar);
		setTitle(null);
		getSupportActionBar().setDisplayHomeAsUpEnabled(isUp);
		// The up arrow only finishes the activity, so a result set by an earlier selection is
		// still delivered.
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				BaseWageActivity.this.finish();
			}
		});
	}

	private void setupViews() {
		listLayout = (ListLayout) findViewById(R.id.list_layout);
		listLayout.setOnCreateViewInterface(new ListLayout.ItemViewCreator() {
			@Override
			public BaseItem getView(ViewGroup parent) {
				return new BaseWageItem(parent.getContext());
			}
		});
		listLayout.showDataArray(createWageList());
		listLayout.setOnSelectChangeListener(new ListLayout.OnSelectChangeListener() {

			@Override
			public void onSelectChange(Positioned currentData, int selectPosition, boolean usePress) {
				// The cast holds because the only data given to the list comes from
				// createWageList, which adds only WageRecord objects.
				WageRecord item = (WageRecord) currentData;
				Intent intent = new Intent(BaseWageActivity.this, TaxCalcActivity.class);
				intent.putExtra("resultData", item.getWage());
				setResult(101, intent);
				// When usePress is false the screen closes at once. When it is true the screen
				// stays open, and each later selection replaces the result set before.
				if (!usePress) {
					finish();
				}
			}
		});
		// Runs after showDataArray, so the index refers to an item already in the list.
		restoreSelection();
	}

	private void restoreSelection() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// getInt returns 0 when the key is missing, so extras without "index" select the first
			// wage, 5000.
			int position = bundle.getInt("index");
			listLayout.setSelectView(position);
		}
	}

	private List<Positioned> createWageList() {
		// List order sets the index: 0 is 5000, 1 is 4800 and 2 is 3500. Each record keeps
		// position 0, because its constructor calls the no-arg super.
		List<Positioned> mData = new ArrayList<>();
		mData.add(new WageRecord(5000));
		mData.add(new WageRecord(4800));
		mData.add(new WageRecord(3500));
		return mData;
	}

}
