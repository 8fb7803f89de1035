/*
 * Maps between a native-language display label, a language code and an optional country code using
 * one shared table, and reads or applies the app's current language. The current language comes
 * from the string resource mi_current_language, which is matched against each row's language code
 * joined with its country code and then turned into a label, a plain code or a hyphenated API
 * code. changeLanguage and setCurrentAppLanguageByLabel push a Locale into a Resources
 * configuration.
 */
package com.jaltatia.themeiconchanger.tools;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.core.os.ConfigurationCompat;

import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import com.jaltatia.themeiconchanger.R;

import java.util.Locale;

public class LanguageUtils {

    public static final String CHINA = "简体中文";

    public static final String HINDI = "हिन्दी";
    public static final String HUNGARY = "Magyar";
    public static final String JAPAN = "日本語";
    public static final String KOREA = "한국어";
    public static final String ROMANIA = "Română";
    public static final String TURKEY = "Türkçe";
    public static final String POLAND = "Polski";
    public static final String CZECH = "čeština";
    public static final String UKRAINE = "українська";
    public static final String SPANISH = "Español";
    public static final String FRANCE = "Français";
    public static final String ITALY = "Italiano";
    public static final String GERMANY = "Deutsch";
    public static final String PORTUGUESE = "Português";
    public static final String PERISAN = "فارسی";
    public static final String NETHERLANDS = "Nederlands";
    public static final String BANGLADESH = "বাংলা";
    public static final String MALAYSIA = "Bahasa Melayu";
    public static final String INDONESIAN = "Bahasa Indonesia";
    public static final String PHILIPPINES = "Filipino";
    public static final String ENGLISH = "English";
    public static final String TAIWAN = "繁體中文";
    public static final String THAILAND = "ภาษาไทย";
    public static final String ARAB = "العربية";
    public static final String AZ = "Azərbaycan";
    public static final String VIETNAM = "Tiếng Việt";
    public static final String GREEN = "Ελληνικά";
    public static final String RUSSIAN = "ру́сский";

    /**
     * Each row is {display label, language code, country code}; only the two Chinese rows have a
     * country, and they share "zh" but differ by "cn" and "tw". Code lookups join columns 1 and 2
     * with no separator, so a resource value of "zhtw" matches TAIWAN and "en" matches ENGLISH.
     */
    public static final String[][] LANGUAGE_MAP = {
            {AZ, "az", ""},
            {INDONESIAN, "in", ""},
            {MALAYSIA, "ms", ""},
            {CZECH, "cs", ""},
            {GERMANY, "de", ""},
            {ENGLISH, "en", ""},
            {SPANISH, "es", ""},
            {PHILIPPINES, "fil", ""},
            {FRANCE, "fr", ""},
            {ITALY, "it", ""},
            {HUNGARY, "hu", ""},
            {NETHERLANDS, "nl", ""},
            {POLAND, "pl", ""},
            {PORTUGUESE, "pt", ""},
            {ROMANIA, "ro", ""},
            {VIETNAM, "vi", ""},
            {TURKEY, "tr", ""},
            {GREEN, "el", ""},
            {RUSSIAN, "ru", ""},
            {UKRAINE, "uk", ""},
            {PERISAN, "fa", ""},
            {HINDI, "hi", ""},
            {THAILAND, "th", ""},
            {BANGLADESH, "bn", ""},
            {ARAB, "ar", ""},
            {KOREA, "ko", ""},
            {JAPAN, "ja", ""},
            {CHINA, "zh", "cn"},
            {TAIWAN, "zh", "tw"},
    };

    /**
     * Goes from resource string to label to code, so for the TAIWAN row the result is just "zh"
     * and the country part is dropped.
     */
    public static String getCurrentAppLanguage() {
        String label = getCurrentAppLanguageLabel();
        return label2Lang(label);
    }

    /**
     * Returns the label of the first row whose joined code equals lang; an unknown or null code
     * gives the ENGLISH label.
     */
    private static String lang2Label(String lang) {
        for (String[] item : LANGUAGE_MAP) {
            if (TextUtils.equals(item[1] + item[2], lang)) {
                return item[0];
            }
        }

        return ENGLISH;
    }

    /***
     *
     * @return local language
     */
    public static Locale getLocale() {
        // Only two outcomes: Locale.CHINA when the current label is CHINA, and Locale.ENGLISH for
        // every other language in the table.
        if (isChina()) {
            return Locale.CHINA;
        } else {
            return Locale.ENGLISH;
        }
    }

    public static String getCurrentAppLanguageForAPI() {
        String lang = MyIconBaseApplication.getInstance().getResources().getString(R.string.mi_current_language);
        return lang2APILang(lang);
    }

    /**
     * For "zhcn" this returns "zh-cn" and for "de" it returns "de".
     */
    private static String lang2APILang(String lang) {
        for (String[] item : LANGUAGE_MAP) {
            if (TextUtils.equals(item[1] + item[2], lang)) {
                if (TextUtils.isEmpty(item[2])) {
                    return item[1];
                } else {
                    return item[1] + "-" + item[2];
                }
            }
        }

        return ENGLISH;
    }

    /**
     * Matches exactly on the label column; an unknown label gives "en".
     */
    public static String label2Lang(String label) {
        for (String[] item : LANGUAGE_MAP) {
            if (TextUtils.equals(item[0], label)) {
                return item[1];
            }
        }

        return "en";
    }

    /**
     * Only the two Chinese labels give a non-empty value; unknown labels give "".
     */
    public static String label2Country(String label) {
        for (String[] item : LANGUAGE_MAP) {
            if (TextUtils.equals(item[0], label)) {
                return item[2];
            }
        }

        return "";
    }

    public static String getCurrentAppLanguageLabel() {
        String lang = MyIconBaseApplication.getInstance().getResources().getString(R.string.mi_current_language);
        return lang2Label(lang);
    }

    public static boolean isChina() {
        return equalsCurrentLanguage(CHINA);
    }

    /**
     * Compares labels, not codes, so callers pass a label constant such as CHINA.
     */
    public static boolean equalsCurrentLanguage(String targetLanguage) {
        String currentLanguage = getCurrentAppLanguageLabel();
        return TextUtils.equals(currentLanguage, targetLanguage);
    }

    /**
     * Sets both the JVM default locale and the given context's resource configuration from
     * getLocale, so only Chinese or English can be applied this way.
     */
    public static void changeLanguage(Context context) {
        Locale defaultLocale = getLocale();
        Locale.setDefault(defaultLocale);

        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        config.locale = defaultLocale;
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    /**
     * Builds the Locale from the label's code and country, e.g. TAIWAN gives new Locale("zh",
     * "tw"), and applies it to the application's resources only; Locale.getDefault is left
     * unchanged.
     */
    public static void setCurrentAppLanguageByLabel(String label) {
        String lang = label2Lang(label);
        String country = label2Country(label);
        Resources res = MyIconBaseApplication.getInstance().getResources();
        Configuration config = res.getConfiguration();
        config.locale = new Locale(lang, country);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }


    /**
     * Reads the device configuration rather than the app's, so the methods above do not change it;
     * returns the first entry of the system locale list.
     */
    public static Locale getSystemLocale() {
        Configuration config = Resources.getSystem().getConfiguration();
        return ConfigurationCompat.getLocales(config).get(0);
    }
}
