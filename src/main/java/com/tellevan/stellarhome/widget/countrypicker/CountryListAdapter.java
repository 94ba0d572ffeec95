/*
 * Shows a list of countries, one name per row, and reports the tapped Country to an OnPick. The
 * list is held by reference, not copied. Each row uses the platform layout simple_list_item_1, and
 * its text1 view holds the name.
 */
package com.tellevan.stellarhome.widget.countrypicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Rows of the country picker, one country name each. A tap hands the country to the OnPick.
 */
public class CountryListAdapter extends RecyclerView.Adapter<CountryListAdapter.CountryHolder> {

    private final LayoutInflater mInflater;
    /**
     * Starts empty so getItemCount returns 0 before any list is set. It must never be null, since
     * getItemCount calls size on it.
     */
    private ArrayList<Country> mSelectedCountries = new ArrayList<>();
    private OnPick mOnPick;

    public CountryListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setOnPick(OnPick onPick) {
        mOnPick = onPick;
    }

    /**
     * The list is kept by reference: a caller that refills it calls notifyDataSetChanged.
     */
    public void setSelectedCountries(ArrayList<Country> selectedCountries) {
        mSelectedCountries = selectedCountries;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CountryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The platform's simple_list_item_1 layout holds a single TextView with id
        // android.R.id.text1, which CountryHolder looks up.
        View view = mInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        return new CountryHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CountryHolder holder, int position) {
        Country country = mSelectedCountries.get(position);
        holder.textView.setText(country.name);
        // A new listener is set on every bind, because a reused holder must report its current
        // country. mOnPick is read at tap time, so a setOnPick made after binding still takes
        // effect.
        holder.itemView.setOnClickListener(v -> {
            if (mOnPick != null) {
                mOnPick.onPick(country);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mSelectedCountries.size();
    }

    static class CountryHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        CountryHolder(View itemView) {
            super(itemView);
            // The view is found once per holder, not on every bind.
            textView = itemView.findViewById(android.R.id.text1);
        }
    }
}
