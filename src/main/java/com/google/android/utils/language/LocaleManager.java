package com.google.android.utils.language;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.LocaleList;
import android.preference.PreferenceManager;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.android.utils.R;
import com.google.android.utils.base.LBaseSupportActivity;
import com.google.android.utils.iap.PremiumManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import unnamed.ActivityCommand;

/**
 * Stores, applies and lets the user pick the app language; the value "auto" means follow the
 * system locale.
 */
public class LocaleManager {

    public static String getSavedLanguage(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to the device locale only for premium users, for example "fr-CA", or just "fr"
        // when there is no country; everyone else defaults to "en-US".
        return prefs.getString("LANGUAGE_SELECTED", PremiumManager.isPremium() ? Locale.getDefault().getLanguage() + (StringUtils.isEmpty(Locale.getDefault().getCountry()) ? "" : "-" + Locale.getDefault().getCountry()) : "en-US");
    }

    @SuppressWarnings("all")
    public static String findCountryLanguageCode(Context context, String countryCode) {
        // CountryCodes entries have the form language_COUNTRY, for example "pt_BR"; an entry
        // without "_" is skipped.
        String[] locales = context.getResources().getStringArray(R.array.CountryCodes);
        String[] defaultLanguages = context.getResources().getStringArray(R.array.key_language_support);
        List<String> LACs = Arrays.asList(defaultLanguages);
        for (String LAC : locales) {
            String[] list = LAC.split("_");
            String language = list[0];
            if (list.length <= 1) continue;
            if (list[1].equalsIgnoreCase(countryCode)) {
                // The first entry whose country matches wins, but only if its language is also in
                // the supported list; null means no match.
                if (LACs.contains(language)) {
                    return language;
                }
            }
        }
        return null;
    }

    public static void saveLanguage(Context context, String newLanguage) {
        // Save the selected language in SharedPreferences
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // apply() writes asynchronously, so a read straight after this call still returns the new
        // value from memory.
        prefs.edit().putString("LANGUAGE_SELECTED", newLanguage).apply();
    }

    public static void showRestartDialog(Activity context) {
        ActivityCommand.Builder builder = new ActivityCommand.Builder(context);
        builder.setContent(R.string.abc_msg_restart_to_change_config);
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        ActivityCommand dialog = builder.show();
        // The restart runs 3 seconds later on the calling thread's looper; the dialog cannot be
        // cancelled in the meantime.
        new Handler().postDelayed(() -> {
            dialog.dismiss();
            AppUtils.relaunchApp(true);
        }, 3000);
    }

    /**
     * Wrap any context to show for the saved new user selected language in the application
     */
    public static Context applySavedLanguage(Context context) {
        return wrapContextWithLocale(context, getSavedLanguage(context));
    }

    public static Context applyAndSaveLanguage(Context context, String language) {
        saveLanguage(context, language);
        return wrapContextWithLocale(context, language);
    }

    /**
     * Show language dialog.
     */
    public static void showLanguageDialog(LBaseSupportActivity context, String countryCode) {
        String[] defaultLanguages = context.getResources().getStringArray(R.array.key_language_support);
        List<String> listLanguages = new ArrayList<>();
        // Premium users see "Automatic" preselected when no saved language matches; free users see
        // English instead.
        String currentLanguageDisplayName = context.getString(R.string.abc_automatic);
        int indexSelected = 0;

        if (!PremiumManager.isPremium()) {
            currentLanguageDisplayName = "English";
        }

        //Fill the list with language names and save the current language name to selection
        //pre-fill language comes from country code (if has)
        String prefill = findCountryLanguageCode(context, countryCode);
        boolean hasPrefill = false;

        for (String LAC : defaultLanguages) {
            // Supported codes use "-" as the separator, for example "pt-BR", unlike the "_" used
            // in CountryCodes.
            String[] list = LAC.split("-");
            Locale locale;
            if (list.length > 1) {
                locale = new Locale(list[0], list[1]);
            } else {
                locale = new Locale(LAC);
            }

            //nếu đây là ngôn ngữ đang sử dụng thì fill vào biến để lát ở dưới có thể hiển thị
            if (LAC.equalsIgnoreCase(getSavedLanguage(context))) {
                currentLanguageDisplayName = locale.getDisplayName(locale);
            }

            // English is always skipped here because it is added at the top later; Vietnamese is
            // skipped for free users for the same reason.
            if (!LAC.equalsIgnoreCase("en") && (PremiumManager.isPremium() ||
                    !LAC.equalsIgnoreCase("vi"))) {

                //nếu ngôn ngữ này là ngôn ngữ default của quốc gia đó thì bật hasPrefill
                //để sau này nếu giá trị này là true thì sẽ add ngôn ngữ này lên đầu list render
                if (LAC.equalsIgnoreCase(prefill)) {
                    hasPrefill = true;
                    continue;
                }
                listLanguages.add(capitalizeWords(locale.getDisplayName(locale)));
            }
        }

        // Sorting only the middle part keeps the fixed entries added below at the head of the
        // list.
        Collections.sort(listLanguages);

        //neu ngon ngu default cua quoc gia khong phai la english thi add ngon ngu do den dau list
        if (hasPrefill && !prefill.equalsIgnoreCase("en")) {
            listLanguages.add(0, capitalizeWords(new Locale(prefill).getDisplayName(new Locale(prefill))));
        }

        if (!PremiumManager.isPremium())
            listLanguages.add(0, capitalizeWords(new Locale("vi").getDisplayName(new Locale("vi"))));

        //add vao dau list
        listLanguages.add(0, capitalizeWords(new Locale("en").getDisplayName(new Locale("en"))));
        // Inserted last so "Automatic" ends up at index 0, which the positive handler treats as
        // auto.
        listLanguages.add(0, capitalizeWords(context.getString(R.string.abc_automatic)));

        //Find the exact index of the current language
        for (int i = 0; i < listLanguages.size(); ++i) {
            // Matching is done on display names. A saved default with a region, such as "pt-BR",
            // equals no code in the list, so the selection falls back to index 0.
            if (listLanguages.get(i).equalsIgnoreCase(currentLanguageDisplayName)) {
                indexSelected = i;
                break;
            }
        }

        final int currentIndex = indexSelected;

        // Free users get a "*" on every language except English and Vietnamese; the marker is what
        // the positive handler checks to block the choice.
        if (!PremiumManager.isPremium()) {
            List<String> languagesDisplay = new ArrayList<>();
            for (String languageDisplay : listLanguages) {
                if (!languageDisplay.equals("English") && !languageDisplay.equals("Ti\u1ebfng Vi\u1ec7t")) {
                    languageDisplay += "*";
                }
                languagesDisplay.add(languageDisplay);
            }
            listLanguages.clear();
            listLanguages.addAll(languagesDisplay);
        }

        // Show dialog
        ActivityCommand.Builder builder = new ActivityCommand.Builder(context);
        builder.setTitle(R.string.abc_select_language);
        builder.setItems(listLanguages);
        builder.setSingleChoice(indexSelected, (dialog, view, which, text) -> true);
        builder.setPositiveText(android.R.string.ok);
        builder.setOnPositive((dialog, which) -> {
            if (dialog.getSelectedIndex() == currentIndex) {
                return; // no change with currently selected.
            }
            // Reads the list after the "*" markers have been added, so a starred name never
            // matches a locale display name below.
            String language = listLanguages.get(dialog.getSelectedIndex());
            if (!PremiumManager.isPremium() && language.contains("*")) {
                context.getPremiumManager().showDefaultProDialog(false);
                return;
            } else {
                if (dialog.getSelectedIndex() == 0) {//Set language to Automatic
                    LocaleManager.applyAndSaveLanguage(context, "auto");
                    showRestartDialog(context);
                    return;
                }

                for (String LAC : defaultLanguages) {
                    String[] list = LAC.split("-");
                    Locale locale;
                    if (list.length > 1) {
                        locale = new Locale(list[0], list[1]);
                    } else {
                        locale = new Locale(LAC);
                    }

                    // Compared case-insensitively because the list entries went through
                    // capitalizeWords.
                    if (language.equalsIgnoreCase(locale.getDisplayName(locale))) {
                        LocaleManager.applyAndSaveLanguage(context, LAC);
                        showRestartDialog(context);
                        break;
                    }
                }
            }
        });
        builder.show();
    }

    /**
     * Uppercases the first character and any character after a space, apostrophe, hyphen or slash,
     * and lowercases the rest: "english (united states)" becomes "English (united States)".
     */
    public static String capitalizeWords(String str) {
        StringBuilder result = new StringBuilder();
        char[] chars = str.toCharArray();
        boolean capNext = true;
        for (char ch : chars) {
            if (capNext)   // Current char should be upercase
                ch = Character.toUpperCase(ch);
            else   // Current char should be lowercase
                ch = Character.toLowerCase(ch);
            result.append(ch);
            //Capitalize the next character after our "^[ '-/]$" if condition.
            capNext = (" '-/".indexOf(ch) >= 0);
        }
        return result.toString();
    }

    public static Context wrapContextWithLocale(Context context, String language) {
        // The system resources configuration gives the device locale, independent of any locale
        // applied to the app.
        Locale curLocale = Resources.getSystem().getConfiguration().locale;
        int curOrientation = Resources.getSystem().getConfiguration().orientation;
        // The argument must not be null. "auto" restores the device locale; any other value is
        // parsed as a code.
        if (!language.equals("auto")) {
            Locale locale;
            switch (language) {
                case "zh":
                case "zh-rCN":
                    locale = Locale.SIMPLIFIED_CHINESE;
                    break;
                case "zh-rTW":
                    locale = Locale.TRADITIONAL_CHINESE;
                    break;
                default:
                    // Values such as the "en-US" default are split into language and region.
                    String[] list = language.split("-");
                    if (list.length > 1) {
                        locale = new Locale(list[0], list[1]);
                    } else {
                        locale = new Locale(list[0]);
                    }
                    break;
            }
            // set locale
            Locale.setDefault(locale);
            Resources res = context.getResources();
            Configuration conf = res.getConfiguration();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                conf.setLayoutDirection(locale);
            }
            // Copies the system orientation into the configuration before the new context is
            // created.
            conf.orientation = curOrientation;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // APIs qualified to N use configuration with Locale.
                conf.setLocale(locale);
                LocaleList localeList = new LocaleList(locale);
                LocaleList.setDefault(localeList);
                conf.setLocales(localeList);

                // On API 17 and later, a new context is returned and the original resources are
                // left unchanged.
                context = context.createConfigurationContext(conf);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    // Jelly Bean and versions up to N use Locale.
                    conf.setLocale(locale);
                    context = context.createConfigurationContext(conf);
                } else {
                    // Old methods to set Locale prior to Jelly Bean.
                    conf.locale = locale;
                    // Before API 17, the existing resources are changed in place and the same
                    // context is returned.
                    res.updateConfiguration(conf, res.getDisplayMetrics());
                }
            }
        } else {
            Locale.setDefault(curLocale);
            Resources res = context.getResources();
            Configuration conf = res.getConfiguration();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                conf.setLayoutDirection(curLocale);
            }
            conf.orientation = curOrientation;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // APIs qualified to N use configuration with Locale.
                conf.setLocale(curLocale);
                LocaleList localeList = new LocaleList(curLocale);
                LocaleList.setDefault(localeList);
                conf.setLocales(localeList);

                context = context.createConfigurationContext(conf);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    // Jelly Bean and versions up to N use Locale.
                    conf.setLocale(curLocale);
                    context = context.createConfigurationContext(conf);
                } else {
                    // Old methods to set Locale prior to Jelly Bean.
                    conf.locale = curLocale;
                    res.updateConfiguration(conf, res.getDisplayMetrics());
                }
            }
        }
        return context;
    }
}
