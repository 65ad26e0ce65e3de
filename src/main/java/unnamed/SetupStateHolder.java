/*
 * Builds one fixed list of five lock themes (two pattern, two PIN, one DIY) and shares it through
 * a lazily made instance. A theme's id is its position in that list, and lookups by kind and index
 * count only the themes of that kind. The saved choice and the preview are read from and written
 * to the ThemeSettings instance. While the preview app id is non-empty the previewed theme is
 * current; otherwise the saved one is.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.applock.fingerprint.protector.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The app's lock themes and which one is in use. A theme is found by its kind (0 pattern, 1 PIN,
 * 2 DIY) and its index among the themes of that kind; its id is its place among all themes. The
 * saved choice and a preview (a theme shown before it is saved) live in ThemeSettings; while a
 * preview is on, it is the current theme.
 */
public class SetupStateHolder {
    /**
     * Made on the first getInstance call and kept from then on, so the theme list is built once.
     */
    public static SetupStateHolder instance;
    /**
     * Eleven key drawables: each digit at the index equal to that digit, and delete at index 10.
     * PIN themes use this one array for both of their key sets.
     */
    public static final int[] KEYS = {R.drawable.ic_passcode_number_0, R.drawable.ic_passcode_number_1,
            R.drawable.ic_passcode_number_2, R.drawable.ic_passcode_number_3, R.drawable.ic_passcode_number_4,
            R.drawable.ic_passcode_number_5, R.drawable.ic_passcode_number_6, R.drawable.ic_passcode_number_7,
            R.drawable.ic_passcode_number_8, R.drawable.ic_passcode_number_9, R.drawable.ic_passcode_delete};
    public static final int[] CELLS = {R.drawable.ic_diy_cell_0, R.drawable.ic_diy_cell_1, R.drawable.ic_diy_cell_2,
            R.drawable.ic_diy_cell_3, R.drawable.ic_diy_cell_4, R.drawable.ic_diy_cell_5, R.drawable.ic_diy_cell_6,
            R.drawable.ic_diy_cell_7, R.drawable.ic_diy_cell_8, R.drawable.ic_diy_cell_9};

    /**
     * The order of the add calls fixes the ids: 0 and 1 pattern, 2 and 3 PIN, 4 DIY.
     */
    public ArrayList<Theme> themes = new ArrayList<>();

    public SetupStateHolder() {
        for (int background : new int[]{R.drawable.bg1, R.drawable.bg5}) {
            PatternTheme theme = add(new PatternTheme(), 0, background);
            theme.setLineColor(R.color.colorAccent);
            Arrays.fill(theme.normalButtons, R.drawable.ic_pattern_cell_normal);
            Arrays.fill(theme.activeButtons, R.drawable.ic_pattern_cell_active);
        }
        for (int background : new int[]{R.drawable.bg9, R.drawable.bg11}) {
            PasscodeTheme theme = add(new PasscodeTheme(), 1, background);
            theme.numberKeys = KEYS;
            theme.numberKeysActive = KEYS;
        }
        Theme diy = add(new Theme(), 2, R.drawable.bg1);
        diy.layoutResId = R.layout.layout_diy_cells;
        diy.smallLayoutResId = R.layout.layout_diy_cells;
        diy.shapeResId = R.drawable.ic_diy_shape;
        diy.maskResId = R.drawable.ic_diy_mask;
        diy.cellBackgroundResIds = CELLS;
        diy.imageResIds = CELLS;
    }

    public static SetupStateHolder getInstance() {
        if (instance == null) {
            instance = new SetupStateHolder();
        }
        return instance;
    }

    /**
     * The id is read before the theme is added, so it equals the theme's index in themes. The
     * background doubles as the preview picture, and the theme comes back typed as given so the
     * caller can fill its subclass fields.
     */
    public final <T extends Theme> T add(T theme, int type, int background) {
        theme.id = themes.size();
        theme.setType(type);
        theme.setBackground(background);
        theme.setPreview(background);
        theme.setTextColor(R.color.colorAccent);
        themes.add(theme);
        return theme;
    }

    /**
     * The index-th theme of a kind, null when there is none.
     */
    public Theme getTheme(int type, int index) {
        for (Theme theme : themes) {
            // index is decremented after the comparison, and only for themes of the asked kind.
            // For example, with kind 1 and index 1, ids 0 and 1 are skipped, id 2 turns index 1
            // into 0, and id 3 matches. A negative index, or one at or past the count of that
            // kind, gives null.
            if (theme.getType() == type && index-- == 0) return theme;
        }
        return null;
    }

    public ArrayList<SetupState> getStates(int type) {
        ArrayList<SetupState> states = new ArrayList<>();
        for (Theme theme : themes) {
            if (theme.getType() == type) {
                // Each state gets 1 where getCurrentState puts 0 for the default subject, and
                // every state carries the same default index from settings.
                states.add(new SetupState(theme.getId(), 1, type, ThemeSettings.getInstance().getIndexThemeDefault()));
            }
        }
        return states;
    }

    public Theme getSavedTheme() {
        ThemeSettings settings = ThemeSettings.getInstance();
        // Callers that read the result need the saved kind and index to name an existing theme,
        // since getTheme otherwise gives null.
        return getTheme(settings.getCurrentThemeStyle(), settings.getThemeIndexSelected());
    }

    public SetupState getCurrentState() {
        ThemeSettings settings = ThemeSettings.getInstance();
        return new SetupState(getSavedTheme().getId(), settings.isUseThemeSubjectDefault() ? 0 : 1,
                settings.getCurrentThemeStyle(), settings.getIndexThemeDefault());
    }

    public Theme getCurrentTheme() {
        ThemeSettings settings = ThemeSettings.getInstance();
        // While the preview app id is non-empty, the preview's kind and index pick the theme,
        // whatever has been saved.
        if (!settings.getAppThemeIdMaybeSelectInFuture().isEmpty()) {
            return getTheme(settings.getThemeStyleMaybeSelectInFuture(), settings.getThemeIndexMaybeSelectInFuture());
        }
        return getSavedTheme();
    }

    public int getThemeId() {
        return getSavedTheme().getId();
    }

    public int getThemeColor() {
        return getSavedTheme().getTextColor();
    }

    /**
     * An empty appId ends the preview.
     */
    public void setActiveTheme(String appId) {
        ThemeSettings.getInstance().setAppThemeIdMaybeSelectInFuture(appId);
    }

    public void startPreview(ThemeSubject subject, int index) {
        // getCurrentTheme checks only the app id, so the kind and index are stored first and the
        // app id last turns the preview on. An empty app id leaves it off.
        ThemeSettings.getInstance().setThemeStyleMaybeSelectInFuture(subject.getLockType());
        ThemeSettings.getInstance().setThemeIndexMaybeSelectInFuture(index);
        setActiveTheme(subject.getAppId());
    }

    /**
     * Saving leaves any preview in place, so getCurrentTheme keeps returning it until
     * setActiveTheme gets an empty id. Clearing the default flag makes getCurrentState report 1.
     */
    public void saveTheme(ThemeSubject subject, int index) {
        ThemeSettings settings = ThemeSettings.getInstance();
        settings.setAppThemeIdSelected(subject.getAppId());
        settings.setThemeIndexSelected(index);
        settings.setCurrentThemeStyle(subject.getLockType());
        settings.setUseThemeSubjectDefault(false);
    }

    public void saveSecondaryTheme(ThemeSubject subject, int index) {
        ThemeSettings settings = ThemeSettings.getInstance();
        settings.setAppThemeIdSelected2nd(subject.getAppId());
        settings.setThemeIndexSelected2nd(index);
        settings.setCurrentThemeStyle2nd(subject.getLockType());
        settings.setUseThemeSubjectDefault2nd(false);
    }

    public Drawable getThemeBackground(Context context, ThemeSubject subject, int index) {
        // index counts among the themes of the subject's lock type and must name one, because the
        // theme found is dereferenced here.
        return ContextCompat.getDrawable(context, getTheme(subject.getLockType(), index).getBackgroundResId());
    }
}
