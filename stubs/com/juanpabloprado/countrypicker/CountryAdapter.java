/*
 * Stand-in for com.juanpabloprado.countrypicker.CountryAdapter (the CountryPicker library, not
 * served): lists every ISO country, by display name in the default locale, one text row each;
 * its filter keeps the countries whose name or code contains the typed text (ignoring case), and
 * a tap passes the country's name and code to the CountryPickerListener.
 */
package com.juanpabloprado.countrypicker;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Keeps the full sorted country list and a shown list that starts as that same list; the filter is
 * made on first request, builds a new list of matches, and on publishing makes it the shown list
 * and refreshes every row, so the item count and each bound row follow the latest filter result.
 */
public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.ViewHolder>
        implements Filterable {

    private final CountryPickerListener listener;
    private final List<Country> allCountries;
    private List<Country> shown;
    private Filter filter;

    public CountryAdapter(CountryPicker picker, CountryPickerListener listener) {
        this.listener = listener;
        this.allCountries = new ArrayList<>();
        for (String code : Locale.getISOCountries()) {
            Country country = new Country();
            country.code = code;
            country.name = new Locale("", code).getDisplayCountry();
            allCountries.add(country);
        }
        Collections.sort(allCountries);
        this.shown = allCountries;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        TextView row = new TextView(context);
        float density = context.getResources().getDisplayMetrics().density;
        int padH = (int) (16 * density + 0.5f);
        int padV = (int) (12 * density + 0.5f);
        row.setPadding(padH, padV, padH, padV);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Country country = shown.get(position);
        holder.text.setText(country.name);
        holder.text.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSelectCountry(country.name, country.code);
            }
        });
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    String query = constraint == null ? "" : constraint.toString().trim()
                            .toLowerCase(Locale.ROOT);
                    List<Country> matches = new ArrayList<>();
                    for (Country country : allCountries) {
                        if (query.isEmpty()
                                || country.name.toLowerCase(Locale.ROOT).contains(query)
                                || country.code.toLowerCase(Locale.ROOT).contains(query)) {
                            matches.add(country);
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = matches;
                    results.count = matches.size();
                    return results;
                }

                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    shown = (List<Country>) results.values;
                    notifyDataSetChanged();
                }
            };
        }
        return filter;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView text;

        ViewHolder(TextView itemView) {
            super(itemView);
            text = itemView;
        }
    }
}
