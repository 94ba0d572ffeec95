package com.tellevan.stellarhome.widget.countrypicker;

import android.content.Context;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * One entry of the country picker: the ISO 3166 region code and the country name in the app's
 * language.
 */
public class Country {

    /** ISO 3166-1 alpha-2 code, e.g. "CN". */
    public final String code;
    /** Display name in the current locale, e.g. "中国" or "China". */
    public final String name;

    public Country(String code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Every ISO country that java.util.Locale knows, named in the locale of context and sorted by
     * that name. The list is built in memory, so callback (kept for callers that pass one) is never
     * called and may be null.
     */
    public static List<Country> getAll(Context context, ExceptionCallback callback) {
        Locale locale = context.getResources().getConfiguration().locale;
        List<Country> countries = new ArrayList<>();
        for (String code : Locale.getISOCountries()) {
            countries.add(new Country(code, new Locale("", code).getDisplayCountry(locale)));
        }
        Collator collator = Collator.getInstance(locale);
        Collections.sort(countries, (a, b) -> collator.compare(a.name, b.name));
        return countries;
    }
}
