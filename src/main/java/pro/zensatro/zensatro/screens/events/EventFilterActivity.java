/*
 * Lets the user pick a city and a date for filtering events and hands both back to the caller.
 * Starting values come from intent extras. Each tap on the city row fetches the city list anew,
 * while the date row opens a date picker. Every change goes through updateCityFilter or
 * updateDateFilter, which keep the field and its row label in step. close returns both fields as
 * extras with RESULT_OK, where null means no filter.
 */
package pro.zensatro.zensatro.screens.events;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.config.Extras;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.screens.base.BaseActivity;
import pro.zensatro.zensatro.support.utils.DateUtils;
import pro.zensatro.zensatro.support.utils.StringUtils;
import pro.zensatro.zensatro.support.widgets.filters.TextFilterView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EventFilterActivity extends BaseActivity
        implements DatePickerDialog.OnDateSetListener {

    @BindView(R.id.filters_city)
    TextFilterView cityFilter;
    @BindView(R.id.filters_date)
    TextFilterView dateFilter;

    /**
     * Null or empty means all cities.
     */
    private String cityValue;
    /**
     * Null means all dates.
     */
    private Date dateValue;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_event_filter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateCityFilter(getIntent().getStringExtra(Extras.ExtrasEvent.EXTRA_CITY_FILTER));
        updateDateFilter((Date) getIntent().getSerializableExtra(Extras.ExtrasEvent.EXTRA_DATE_FILTER));
    }

    private void loadCities() {
        compositeSubscription.add(RepositoryProvider.provideEventRepository()
                .getCities()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cities -> {
                    // Sorted in natural string order before the all-cities entry is inserted at
                    // index 0.
                    Collections.sort(cities);
                    showCityDialog(cities);
                }, this::handleError));
    }

    private void showCityDialog(List<String> cities) {
        // Modifies the list in place. The preselected index stays 0 (all) when no entry equals
        // cityValue, including when cityValue is null.
        cities.add(0, getString(R.string.filters_city_all));
        int selectedIndex = 0;
        for (int i = 0; i < cities.size(); i++) {
            if (cities.get(i).equals(cityValue)) {
                selectedIndex = i;
                break;
            }
        }
        new MaterialDialog.Builder(this)
                .title(R.string.filters_city_select)
                .items(cities)
                .itemsColor(getCompatColor(R.color.ui_text_gray_dark))
                .itemsCallbackSingleChoice(selectedIndex, (dialog, view, which, text) -> {
                    // Index 0 is the all-cities entry and maps back to null; any other row stores
                    // its own text, so picking row 2 stores the city shown in that row.
                    updateCityFilter(which == 0 ? null : text.toString());
                    return false;
                })
                .positiveText(R.string.dialog_ok)
                .negativeText(R.string.dialog_cancel)
                .build()
                .show();
    }


    private void showDateDialog() {
        Calendar c = Calendar.getInstance();
        // The picker opens on the current filter date, or on today when none is set.
        if (dateValue != null) c.setTime(dateValue);
        DatePickerDialog.newInstance(this, c.get(Calendar.YEAR),
                c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH))
                .show(getFragmentManager(), null);
    }

    private void updateCityFilter(String value) {
        cityValue = value;
        // Empty and null both show the all label, but an empty string is stored as is and returned
        // by close.
        if (StringUtils.isEmpty(value))
            cityFilter.setValue(getString(R.string.filters_all));
        else
            cityFilter.setValue(cityValue);
    }

    private void updateDateFilter(Date value) {
        dateValue = value;
        if (dateValue == null)
            dateFilter.setValue(getString(R.string.filters_all));
        else
            dateFilter.setValue(DateUtils.formatDate(dateValue));
    }

    //region [Click Handlers]
    @OnClick(R.id.filters_ok)
    public void onOkClick() {
        close();
    }

    /**
     * Clearing sets both filters to null and returns immediately, so the caller receives no
     * filters.
     */
    @OnClick(R.id.filters_clear)
    public void onClearClick() {
        updateCityFilter(null);
        updateDateFilter(null);
        close();
    }

    @OnClick(R.id.filters_city)
    public void onCityFilterClick() {
        loadCities();
    }

    @OnClick(R.id.filters_date)
    public void onDateFilterClick() {
        showDateDialog();
    }
    //endregion

    private void close() {
        // Both values are returned even when unchanged; a null city or date is written as a null
        // extra.
        Bundle data = new Bundle();
        data.putString(Extras.ExtrasEvent.EXTRA_CITY_FILTER, cityValue);
        data.putSerializable(Extras.ExtrasEvent.EXTRA_DATE_FILTER, dateValue);
        Intent intent = new Intent();
        intent.putExtras(data);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // The picker's month is zero-based like Calendar's, so it passes straight through. set
        // keeps the current time of day, which is why the date then goes through resetTimeOfDate.
        calendar.set(year, monthOfYear, dayOfMonth);
        updateDateFilter(DateUtils.resetTimeOfDate(calendar.getTime()));
    }
}
