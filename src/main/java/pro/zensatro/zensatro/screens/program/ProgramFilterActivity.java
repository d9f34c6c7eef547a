/*
 * Screen for choosing program filters: a place, a section and a switch for only-now entries.
 * onCreate loads places and sections for the current event and hides a filter when there is at
 * most one choice; otherwise it puts a placeholder entry first. It then applies the starting
 * values from the launching intent. Picker dialogs and the two buttons change placeId, sectionId
 * and the switch, and close returns all three to the caller as an OK result. An id of 0 means no
 * filter and is shown with the all label.
 */
package pro.zensatro.zensatro.screens.program;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.config.Extras;
import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.models.content.speech.Place;
import pro.zensatro.zensatro.models.content.speech.Section;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.screens.base.BaseActivity;
import pro.zensatro.zensatro.support.widgets.filters.SwitchFilterView;
import pro.zensatro.zensatro.support.widgets.filters.TextFilterView;

public class ProgramFilterActivity extends BaseActivity
{
    @BindView(R.id.filters_place)
    TextFilterView placeFilterView;
    @BindView(R.id.filters_section)
    TextFilterView sectionFilterView;
    @BindView(R.id.filters_now)
    SwitchFilterView nowFilterView;

    /**
     * Selected ids; 0 stands for no filter, and both OK and Clear report whatever is held here.
     */
    private int placeId;
    private int sectionId;

    private List<Place> places;
    private List<Section> sections;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_program_filter;
    }

    @Override
    protected void onCreate(@Nullable Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);

        int eventId = AccessManager.getInstance().getCurrentEventId();

        // The repository list gets a placeholder inserted in place, so it must accept add.
        places = RepositoryProvider.provideSpeechRepository().getPlaces(eventId);
        // With zero or one place the filter is hidden, and the list stays without a placeholder.
        if (places.size() <= 1) {
            placeFilterView.setVisibility(View.GONE);
        }
        else {
            places.add(0, Place.getEmptyPlace(this));
        }

        sections = RepositoryProvider.provideSpeechRepository().getSections(eventId);
        if (sections.size() <= 1) {
            sectionFilterView.setVisibility(View.GONE);
        }
        else {
            sections.add(0, Section.getEmptySection(this));
        }

        // Missing extras default to 0 and false, so a first launch starts with no filter and the
        // switch off.
        updatePlaceFilter(getIntent().getIntExtra(Extras.ExtrasSpeech.EXTRA_PLACE_ID, 0));
        updateSectionFilter(getIntent().getIntExtra(Extras.ExtrasSpeech.EXTRA_SECTION_ID, 0));
        updateNowFilter(getIntent().getBooleanExtra(Extras.ExtrasSpeech.EXTRA_ONLY_NOW, false));
    }

    private void showPlacesDialog() {
        // Index 0 stays highlighted when no entry matches placeId, for example when placeId is 0
        // and no place has id 0.
        int selection = 0;
        for (int i = 0; i < places.size(); i++) {
            Place place = places.get(i);
            if (place.getId() == placeId) {
                selection = i;
                break;
            }
        }

        new MaterialDialog.Builder(this)
                .title(R.string.filters_place_select)
                .items(places)
                .itemsColor(getCompatColor(R.color.ui_text_gray_dark))
                .itemsCallbackSingleChoice(selection, (dialog, itemView, which, text) -> {
                    // The chosen entry's id replaces placeId and refreshes the label.
                    updatePlaceFilter(places.get(which));
                    return false;
                })
                .positiveText(R.string.dialog_ok)
                .negativeText(R.string.dialog_cancel)
                .build()
                .show();
    }

    private void showSectionsDialog() {
        int selection = 0;
        for (int i = 0; i < sections.size(); i++) {
            Section section = sections.get(i);
            if (section.getId() == sectionId) {
                selection = i;
                break;
            }
        }

        new MaterialDialog.Builder(this)
                .title(R.string.filters_section_select)
                .items(sections)
                .itemsColor(getCompatColor(R.color.ui_text_gray_dark))
                .itemsCallbackSingleChoice(selection, (dialog, itemView, which, text) -> {
                    updateSectionFilter(sections.get(which));
                    return false;
                })
                .positiveText(R.string.dialog_ok)
                .negativeText(R.string.dialog_cancel)
                .build()
                .show();
    }

    private void updateNowFilter(boolean isNow) {
        nowFilterView.setChecked(isNow);
    }

    private void updatePlaceFilter(int placeId) {
        this.placeId = placeId;
        Place place = getPlace(placeId);
        // For id 0 the label is the all text and the looked-up place is not read, so a null result
        // from getPlace does no harm in that case.
        placeFilterView.setValue(placeId == 0 ? getString(R.string.filters_all) : place.getName());
    }

    private void updatePlaceFilter(Place place) {
        updatePlaceFilter(place.getId());
    }

    private void updateSectionFilter(int sectionId) {
        this.sectionId = sectionId;
        Section section = getSection(sectionId);
        sectionFilterView.setValue(sectionId == 0 ? getString(R.string.filters_all) : section.getName());
    }

    private void updateSectionFilter(Section section) {
        updateSectionFilter(section.getId());
    }

    /**
     * Linear search by id over the loaded places, returning null when none matches.
     */
    private Place getPlace(int placeId) {
        for (Place place : places) {
            if (place.getId() == placeId) {
                return place;
            }
        }

        return null;
    }

    private Section getSection(int sectionId) {
        for (Section section : sections) {
            if (section.getId() == sectionId) {
                return section;
            }
        }

        return null;
    }

    @OnClick(R.id.filters_ok)
    public void onOkClick() {
        close();
    }

    @OnClick(R.id.filters_clear)
    public void onClearClick() {
        // Clear resets all three filters to their defaults and returns them at once, without
        // needing OK.
        updatePlaceFilter(0);
        updateSectionFilter(0);
        updateNowFilter(false);

        close();
    }

    @OnClick(R.id.filters_place)
    public void onPlaceFilterClick() {
        showPlacesDialog();
    }

    @OnClick(R.id.filters_section)
    public void onSectionFilterClick() {
        showSectionsDialog();
    }

    /**
     * Packs the current place id, section id and switch state into the result intent under the
     * same extras keys the screen reads at start, then finishes with RESULT_OK.
     */
    private void close() {
        Bundle extras = new Bundle();
        extras.putInt(Extras.ExtrasSpeech.EXTRA_PLACE_ID, placeId);
        extras.putInt(Extras.ExtrasSpeech.EXTRA_SECTION_ID, sectionId);
        extras.putBoolean(Extras.ExtrasSpeech.EXTRA_ONLY_NOW, nowFilterView.isChecked());

        Intent callbackIntent = new Intent();
        callbackIntent.putExtras(extras);
        setResult(Activity.RESULT_OK, callbackIntent);

        finish();
    }
}
