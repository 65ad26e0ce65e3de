/*
 * Lists pattern and PIN themes from ThemeListPresenter, numbering each within its kind and marking
 * the theme in use with a tick and the theme colour. reload empties the list and asks the
 * presenter for each kind, and showThemes appends what comes back. A pick opens
 * ChangePassThemeActivity for a result; an OK result goes back to the presenter, and the list
 * reloads when the presenter calls showThemeApplied.
 */
package com.app.base.ui.change_theme;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.applock.fingerprint.protector.R;
import com.google.android.utils.base.LBaseSupportActivity;

import java.util.ArrayList;

import unnamed.SetupState;
import unnamed.SetupStateHolder;
import unnamed.ThemeListPresenter;
import unnamed.ThemeListView;
import unnamed.ThemeSubject;

/**
 * The themes: the pattern ones, then the PIN ones, the one in use marked. Picking one opens
 * ChangePassThemeActivity with it.
 */
public class ThemeListActivity extends LBaseSupportActivity implements ThemeListView {
    public static final int REQUEST_CHANGE_THEME = 1;

    public ThemeListPresenter presenter = new ThemeListPresenter();
    public ArrayList<SetupState> themes = new ArrayList<>();
    public ArrayAdapter<SetupState> adapter;
    public int themeId;
    public int themeColor;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_theme_list;
    }

    @Override
    public void initAfterCreate(Bundle savedInstanceState) {
        // The row text first comes from the SetupState but is replaced below; the image is the
        // background of the theme found under the state's id.
        adapter = new ArrayAdapter<SetupState>(this, R.layout.item_theme, R.id.title, themes) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View item = super.getView(position, convertView, parent);
                SetupState state = themes.get(position);
                ((ImageView) item.findViewById(R.id.image)).setImageResource(
                        SetupStateHolder.getInstance().themes.get(state.getId()).getBackgroundResId());
                TextView title = item.findViewById(R.id.title);
                // Kind 0 reads as pattern and any other kind as PIN; when the id matches themeId,
                // a tick is added.
                title.setText(getString(state.getStep() == 0 ? R.string.setup_pattern : R.string.setup_pin) + " " + (indexOf(position) + 1)
                        + (state.getId() == themeId ? " \u2713" : ""));
                title.setTextColor(ContextCompat.getColor(getContext(), state.getId() == themeId ? themeColor : R.color.colorPrimaryDark));
                return item;
            }
        };
        ListView list = findViewById(R.id.list_themes);
        list.setAdapter(adapter);
        // Passes the kind and the index within that kind, not the list position.
        list.setOnItemClickListener((parent, view, position, id) -> startActivityForResult(new Intent(this, ChangePassThemeActivity.class)
                .putExtra("THEME_SUBJECT", new ThemeSubject(getPackageName(), themes.get(position).getStep()))
                .putExtra("INDEX_THEME", indexOf(position)), REQUEST_CHANGE_THEME));
        presenter.setTarget(this);
        reload();
    }

    public final void reload() {
        themes.clear();
        // Kind 0, then kind 1; rows keep the order in which showThemes delivers them.
        presenter.loadThemes(0);
        presenter.loadThemes(1);
    }

    /**
     * The index of the theme at a position among the themes of its kind.
     */
    public final int indexOf(int position) {
        int index = 0;
        // Counts earlier rows of the same kind: with rows pattern, pattern, PIN, PIN, position 3
        // has one earlier PIN, so the index is 1 and the title reads PIN 2.
        for (SetupState state : themes.subList(0, position)) {
            if (state.getStep() == themes.get(position).getStep()) index++;
        }
        return index;
    }

    @Override
    public void showThemes(ArrayList<SetupState> themes, int themeId, int themeColor) {
        // Appends rather than replaces, because reload clears the list before each kind's batch
        // arrives; themeId and themeColor keep the last call's values.
        this.themes.addAll(themes);
        this.themeId = themeId;
        this.themeColor = themeColor;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showThemeApplied(int themeId) {
        reload();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHANGE_THEME && resultCode == RESULT_OK) {
            // Only an OK result counts; the id is read back from SetupStateHolder.
            presenter.onThemeApplied(SetupStateHolder.getInstance().getThemeId());
        }
    }

    @Override
    public void onDestroy() {
        // Detaches the screen so the presenter no longer calls into it.
        presenter.clearTarget();
        super.onDestroy();
    }
}
