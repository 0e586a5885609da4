package com.calrelor.coreext.data;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class LocaleHelper {

    Context mContext;
    LanguageDetails mLanguageDetails;

    /**
     * Ties keep the first locale found, because the comparison is strict. If no available locale
     * scores above 0, the default locale is returned.
     */
    public Locale findLocaleByLanguageId(String languageId) {
        Locale systemDefaultLocale = Locale.getDefault();
        String smLanguageCode = getLocalizedLanguageCode(languageId);

        // If app locale is set to same as survey language, then use that
        if (systemDefaultLocale.toString().toLowerCase().equals(smLanguageCode.toLowerCase())) {
            return systemDefaultLocale;
        } else {
            Locale targetLocale = systemDefaultLocale;
            int targetScore = 0;

            // If no match then try to find closest match below
            for (Locale l : Locale.getAvailableLocales()) {
                int score = match(smLanguageCode, l.toString());
                if (score > targetScore) {
                    targetLocale = l;
                    targetScore = score;
                }
            }

            return targetLocale;
        }
    }

    /**
     * A context whose resources follow the current default locale (the survey's language once it
     * is set as the default).
     */
    public static Context wrap(Context base) {
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(Locale.getDefault());
        return base.createConfigurationContext(config);
    }

    /**
     * Works on a copy of the configuration, so mContext's own configuration is left unchanged.
     */
    public Resources getLocaleResources(Locale locale) {
        Configuration config = new Configuration(mContext.getResources().getConfiguration());
        config.setLocale(locale);
        Context localizedContext = mContext.createConfigurationContext(config);
        return localizedContext.getResources();
    }

    /**
     * Examples: device "pt_BR" with code "pt" gives "pt_BR". Device "en_US" with code "pt" gives
     * "pt". An unknown id gives the device locale string.
     */
    public String getLocalizedLanguageCode(String languageId) {
        String current = Locale.getDefault().toString();

        String searchString = mLanguageDetails.getCode(languageId);
        if (searchString == null || searchString.isEmpty()) {
            return current;
        } else {
            // prefer the device locale when it refines the language code
            //  - pt_BR :: Portuguese (Brazilian) :: searchString=pt
            //  - zh_CN or zh_HK :: Chinese (Simplified | Traditional) :: searchString=zh_CN or zh_HK
            if (current.length() > searchString.length() && current.startsWith(searchString)) {
                return current;
            } else {
                return searchString;
            }
        }
    }

    /**
     * The exact-match check ignores case, so "en_us" against "en_US" scores 100.
     */
    public int match(String lang, String locale) {
        lang = lang.toLowerCase();
        locale = locale.toLowerCase();

        if (lang.equals(locale)) {
            // eg "en_US" == "en_US"
            return 100;
        } else {
            int score = 0;
            int underscoreCount = 0;

            // Only match as many characters as are available from the shorter string.
            while (lang.length() > score && locale.length() > score) {
                char next = lang.charAt(score);
                if (next != locale.charAt(score)) {
                    break;
                }

                // The count is incremented before the underscore check, so an underscore is
                // counted and then subtracted. For "zh_hk" vs "zh_cn": prefix 3 minus 1 underscore
                // gives 2.
                score++;

                if (next == '_') {
                    underscoreCount++;
                }
            }

            // Return the number of effective matching chars (exclude _) of the common prefix.
            // A longer common prefix scores higher.
            // eg "zh_HK" vs "zh_CN"  :: 2
            // eg "zh_CN" vs "zh_HK"  :: 2
            // eg "zh_HK" vs "zh_TW"  :: 2
            // eg "en" vs "en_US"     :: 2
            // eg "en" vs "fr"        :: 0
            // eg "en_US" vs "fr"     :: 0

            return (score - underscoreCount);
        }
    }

}
