/*
 * Lets the user pick a region and returns its dialing code as the activity result. onCreate sets
 * up the index list, hides the search fragment and loads regions from a string array on the io
 * scheduler; RegionLoadObserver feeds them to the index adapter and then to the fragment.
 * Non-blank search text shows the fragment and filters it, and blank text hides it. Back first
 * closes a shown search. Picking a row in either list sets RESULT_OK with the "RegionCode" extra,
 * while the back view cancels.
 */
package com.garnenix.us.maga.ui.auth.region;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.auth.region.widget.IndexLayout;
import com.garnenix.us.maga.ui.auth.region.widget.RegionIndexSelector;
import com.garnenix.us.maga.ui.auth.region.widget.RegionWidgetListeners;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import unnamed.RegionInfo;
import unnamed.SimpleRegionIndexSelector;
import unnamed.RegionListAdapter;
import unnamed.BaseActivity;

public class RegionSelectorActivity extends BaseActivity implements TextWatcher {
    public EditText searchInput;
    public FrameLayout progressContainer;
    public IndexLayout indexLayout;
    public TextView titleView;
    public RegionSearchFragment searchFragment;

    @Override
    public void onBackPressed() {
        // Leaving happens only while the search is hidden, and it uses the same exit animation as
        // every other exit.
        if (searchFragment.isHidden()) {
            super.onBackPressed();
            overridePendingTransition(R.anim.region_stay, R.anim.push_down_out);
        } else {
            getSupportFragmentManager().beginTransaction().hide(searchFragment).commit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492968);
        searchInput = (EditText) findViewById(R.id.search_input);
        progressContainer = (FrameLayout) findViewById(R.id.progress_container);
        indexLayout = (IndexLayout) findViewById(R.id.index_layout);
        titleView = (TextView) findViewById(com.mobile.auth.R.id.title);
        View backView = findViewById(R.id.back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelAndFinish();
            }
        });
        titleView.setText(getString(R.string.region_title));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        indexLayout.setLayoutManager(layoutManager);
        indexLayout.setCompareMode(2);
        RegionListAdapter adapter = new RegionListAdapter(this);
        indexLayout.setAdapter(adapter);

        // The selector starts with an empty list; the loaded regions reach the adapter later
        // through setData in RegionLoadObserver.
        RegionIndexSelector indexSelector = new SimpleRegionIndexSelector<>(adapter, null, null, emptyRegionList());
        indexLayout.addIndexSelector(indexSelector);

        indexSelector.setOnItemSelectListener(new RegionIndexSelector.ItemSelectListener<RegionInfo>() {
            @Override
            public void onItemSelected(View view, int headerOrSection, RegionInfo item) {
            }
        });
        indexLayout.showIndexBar();
        // This uses the same extraction as the search rows: the code runs from the first '+' of
        // the name, and a '+' missing or at position 0 keeps the screen open.
        adapter.setOnItemClickListener(new RegionWidgetListeners.ItemClickListener<RegionInfo>() {
            @Override
            public void onItemClick(View view, int sectionIndex, int index, RegionInfo item) {
                if (item != null && !TextUtils.isEmpty(item.name)) {
                    String countryCode = item.name;
                    if (!TextUtils.isEmpty(countryCode)) {
                        // The dialing code starts at the '+' sign
                        int index1 = countryCode.indexOf("+");
                        if (index1 > 0) {
                            Intent intent = new Intent();
                            intent.putExtra("RegionCode", countryCode.substring(index1));
                            setResult(RESULT_OK, intent);
                            finish();
                            overridePendingTransition(R.anim.region_stay, R.anim.push_down_out);
                        }
                    }
                }
            }
        });
        // The fragment is looked up by id, not added here. It starts hidden until non-blank text
        // is typed.
        searchFragment = (RegionSearchFragment) getSupportFragmentManager().findFragmentById(R.id.search_fragment);
        getSupportFragmentManager().beginTransaction().hide(searchFragment).commit();
        // just(true) only triggers the map. subscribeOn makes getRegionList read resources on an
        // io thread, and the observer moves the result back to the UI thread.
        Observable.just(true)
                .map(new Func1<Boolean, List<RegionInfo>>() {
                    @Override
                    public List<RegionInfo> call(Boolean aBoolean) {
                        return getRegionList();
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new RegionLoadObserver(this, adapter));
    }

    public final List<RegionInfo> emptyRegionList() {
        return new ArrayList<>();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the watcher while paused means text changes in that time neither show the
        // fragment nor filter it; onResume adds the watcher back.
        searchInput.removeTextChangedListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        searchInput.addTextChangedListener(this);
    }

    /**
     * Each array entry is split at its first space into pinyin and name. This runs on the io
     * thread through the chain in onCreate.
     */
    public final List<RegionInfo> getRegionList() {
        String[] array = getResources().getStringArray(2130903041);
        List<RegionInfo> regions = new ArrayList<>();
        List<String> regionStr = Arrays.asList(array);
        RegionInfo info;
        for (String str : regionStr) {
            info = new RegionInfo();
            // Without a space, indexOf gives -1, so the name is the whole string and Math.max
            // below makes the pinyin empty. For example, "xy Foo +12" gives the name "Foo +12" and
            // the pinyin "xy".
            info.name = str.substring(str.indexOf(" ") + 1);
            // the word before the first space is the name's pinyin, which the search matches
            info.setPinyin(str.substring(0, Math.max(str.indexOf(" "), 0)));
            regions.add(info);
        }
        return regions;
    }

    /**
     * This is the back view's exit: RESULT_CANCELED with no data intent.
     */
    public void cancelAndFinish() {
        setResult(RESULT_CANCELED);
        finish();
        overridePendingTransition(R.anim.region_stay, R.anim.push_down_out);
    }

    /**
     * Of the TextWatcher methods, only afterTextChanged acts.
     */
    @Override
    public void onTextChanged(final CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String str = s.toString();
        // Visibility follows the trimmed text, but the untrimmed string is what gets filtered. So
        // whitespace-only input hides the fragment yet is still filtered, because filterRegions
        // ignores only an empty string.
        if (str.trim().length() > 0) {
            if (searchFragment.isHidden()) {
                getSupportFragmentManager().beginTransaction().show(searchFragment).commit();
            }
        } else {
            if (!searchFragment.isHidden()) {
                getSupportFragmentManager().beginTransaction().hide(searchFragment).commit();
            }
        }
        // This is called on every change, including before the load finishes, when the fragment
        // only stores the query.
        searchFragment.filterRegions(str);
    }
}
