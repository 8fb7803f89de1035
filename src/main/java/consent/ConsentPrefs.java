package consent;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Whether the user is where the consent page must be shown first: the European Economic Area,
 * the United Kingdom and Switzerland.
 */
public final class ConsentPrefs {

    /**
     * ISO 3166 codes of the EU members, the other EEA states, the United Kingdom and Switzerland.
     */
    private static final Set<String> CONSENT_COUNTRIES = new HashSet<>(Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE",
            "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE",
            "IS", "LI", "NO", "GB", "CH"));

    private ConsentPrefs() {
    }

    /**
     * The country comes from the SIM card, then from the mobile network, and without either from
     * the default locale.
     */
    public static boolean needsConsent(Context context) {
        String country = null;
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null) {
                // The telephony codes come in lower case, hence the upper-casing before the
                // lookup.
                country = manager.getSimCountryIso();
                if (TextUtils.isEmpty(country)) {
                    country = manager.getNetworkCountryIso();
                }
            }
        } catch (Exception e) {
            // Any failure of the telephony lookup falls back to the locale, as if no code had been
            // found.
            country = null;
        }
        if (TextUtils.isEmpty(country)) {
            // The locale's country can be empty too. The method then answers false.
            country = Locale.getDefault().getCountry();
        }
        // Locale.ROOT keeps the upper-casing free of language rules such as Turkish dotted and
        // dotless i.
        return !TextUtils.isEmpty(country) && CONSENT_COUNTRIES.contains(country.toUpperCase(Locale.ROOT));
    }
}
