/*
 * Builds passcode and pattern lock themes from another installed package's resources, looking up
 * each drawable and string by name with getIdentifier. A string resource gives the theme count,
 * and themes are numbered from 1. Each theme collects ids for its background, preview, keys or
 * buttons, and color strings. Results are cached per package in the shared instance's maps. A
 * cached empty list counts as a miss, so a package that produced nothing is read again on each
 * call.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import com.blankj.utilcode.util.ObjectUtils;

public class ThemeLoader {

    public HashMap<String, ArrayList<PasscodeTheme>> passcodeThemes;
    public HashMap<String, ArrayList<PatternTheme>> patternThemes;

    public static ThemeLoader instance;

    public ThemeLoader() {
        passcodeThemes = new HashMap<>();
        patternThemes = new HashMap<>();
    }

    public static ThemeLoader getInstance() {
        if (instance == null) {
            instance = new ThemeLoader();
        }
        return instance;
    }

    public ArrayList<PasscodeTheme> loadPasscodeThemes(Context context, String packageName) {
        if (!ObjectUtils.isEmpty(passcodeThemes.get(packageName))) {
            return passcodeThemes.get(packageName);
        }
        ArrayList<PasscodeTheme> themeArrayList = new ArrayList<>();
        // Any exception, such as a package that is not installed, a missing count or an
        // unparseable number, is printed. The themes built so far, possibly none, are then cached
        // and returned.
        try {
            PackageManager manager = context.getPackageManager();
            Resources resources = manager.getResourcesForApplication(packageName);
            int themesCountId = getStringId(resources, packageName, "themes_size_passcode");
            // The count string is parsed on each pass. When it is missing its id is 0 and
            // getString throws, leaving the list empty.
            for (int i = 1; i <= Integer.parseInt(getStringById(resources, themesCountId)); ++i) {
                PasscodeTheme theme = new PasscodeTheme();
                theme.setPackageName(packageName);
                theme.setType(1);
                theme.setBackground(getDrawableId(resources, packageName, "bg" + i));
                theme.setPreview(getDrawableId(resources, packageName, "passcode_preview" + i));
                // The text color is stored as a string resource id, not as a parsed color.
                theme.setTextColor(getStringId(resources, packageName, "text_color" + i));
                // Indexes 0 to 9 hold the drawable for that digit, and index 10 holds the cross
                // key.
                theme.numberKeys = new int[11];
                for(int j = 0; j < 10; j++) {
                    theme.numberKeys[j] = getDrawableId(resources, packageName, "number" + j);
                }
                theme.numberKeys[10] = getDrawableId(resources, packageName, "ic_cross");
                theme.numberKeysActive = new int[11];
                for(int j = 0; j < 10; j++) {
                    // Every digit starts with the single shared number_active drawable.
                    theme.numberKeysActive[j] = getDrawableId(resources, packageName, "number_active");
                }
                theme.numberKeysActive[10] = getDrawableId(resources, packageName, "ic_cross_active");
                // Theme-specific digit drawables override the shared ones
                for(int j = 0; j < 10; j++){
                    // For example, makeNumberKey("number_active", 2, 7) gives "number_active2_7".
                    int activeKey = getDrawableId(resources, packageName, makeNumberKey("number_active", i, j));
                    // The normal digit is looked up only when an active override exists, and it
                    // falls back to that override. If number_active2_7 exists but number2_7 does
                    // not, both slots for 7 use the active id.
                    if(activeKey != 0){
                        theme.numberKeysActive[j] = activeKey;
                        theme.numberKeys[j] = getDrawableId(resources, packageName, makeNumberKey("number", i, j));
                        if(theme.numberKeys[j] == 0){
                            theme.numberKeys[j] = activeKey;
                        }

                    }
                }
                themeArrayList.add(theme);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Partial and empty results are cached too.
        passcodeThemes.put(packageName, themeArrayList);
        return themeArrayList;
    }

    public ArrayList<PatternTheme> loadPatternThemes(Context context, String packageName) {
        if(!ObjectUtils.isEmpty(patternThemes.get(packageName))) {
            return patternThemes.get(packageName);
        }
        ArrayList<PatternTheme> themeArrayList = new ArrayList<>();
        try {
            PackageManager manager = context.getPackageManager();
            Resources resources = manager.getResourcesForApplication(packageName);
            int themesCountId = getStringId(resources, packageName, "themes_size_pattern");
            for (int i = 1; i <= Integer.parseInt(getStringById(resources, themesCountId)); ++i) {
                PatternTheme theme = new PatternTheme();
                theme.setPackageName(packageName);
                theme.setType(0);
                theme.setBackground(getDrawableId(resources, packageName, "bg" + i));
                theme.setPreview(getDrawableId(resources, packageName, "pattern_preview" + i));
                // Every slot first gets the shared drawable; the loop below overrides buttons 0 to
                // 8 that have their own.
                Arrays.fill(theme.activeButtons, getDrawableId(resources, packageName, "btn_active"));
                Arrays.fill(theme.normalButtons, getDrawableId(resources, packageName, "btn_normal"));
                // Theme-specific button drawables override the shared ones
                for(int buttonIndex = 0; buttonIndex < 9; buttonIndex++){
                    int activeButtonId = getDrawableId(resources, packageName, makeButtonKey("btn_active", i, buttonIndex));
                    if(activeButtonId != 0){
                        theme.activeButtons[buttonIndex] = activeButtonId;
                        theme.normalButtons[buttonIndex] = getDrawableId(resources, packageName, makeButtonKey("btn_normal", i, buttonIndex));
                        // A missing normal button reuses the active id, as passcode digits do.
                        if(theme.normalButtons[buttonIndex] == 0){
                            theme.normalButtons[buttonIndex] = activeButtonId;
                        }

                    }
                }
                theme.setLineColor(getStringId(resources, packageName, "line_color" + i));
                theme.setTextColor(getStringId(resources, packageName, "text_color" + i));
                themeArrayList.add(theme);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        patternThemes.put(packageName, themeArrayList);
        return themeArrayList;
    }

    /**
     * Returns null on any failure, such as an uninstalled package or an unknown id.
     */
    public Drawable loadDrawable(Context context, String packageName, int id) {
        try {
            PackageManager manager = context.getPackageManager();
            Resources resources = manager.getResourcesForApplication(packageName);
            return ResourcesCompat.getDrawable(resources, id, null);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Falls back to defaultDrawable whenever loadDrawable yields null.
     */
    public Drawable getDrawableOrDefault(Context context, String packageName, int id, Drawable defaultDrawable){
        Drawable drawable = loadDrawable(context, packageName, id);
        return drawable != null ? drawable : defaultDrawable;
    }

    /**
     * The fully qualified name, such as packageName:drawable/bg3, carries both type and package,
     * so both extra arguments are null. The result is 0 when no such drawable exists.
     */
    public int getDrawableId(Resources resources, String packageName, String xmlName) {
        return resources.getIdentifier(packageName + ":drawable/" + xmlName, null, null);
    }

    public final String makeNumberKey(String numberKey, int categoryId, int digitValue){
        return numberKey + categoryId + "_" + digitValue;
    }

    /**
     * For example, makeButtonKey("btn_normal", 3, 4) gives "btn_normal3_4".
     */
    public final String makeButtonKey(String buttonKey, int categoryId, int buttonValue){
        return buttonKey + categoryId + "_" + buttonValue;
    }

    /**
     * themeId is a zero-based list index, so 0 selects the theme whose resources end in 1. An
     * index past the end of the list throws IndexOutOfBoundsException.
     */
    public PasscodeTheme getPasscodeTheme(Context context, String packageName, int themeId) {
        return loadPasscodeThemes(context, packageName).get(themeId);
    }

    public PatternTheme getPatternTheme(Context context, String packageName, int themeId) {
        return loadPatternThemes(context, packageName).get(themeId);
    }

    /**
     * Throws Resources.NotFoundException for an id of 0 or for one that does not exist.
     */
    public String getStringById(Resources resources, int id) {
        return resources.getString(id);
    }

    public int getStringId(Resources resources, String packageName, String stringName) {
        return resources.getIdentifier(packageName + ":string/" + stringName, null, null);
    }
}
