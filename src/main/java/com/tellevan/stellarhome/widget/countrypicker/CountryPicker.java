/*
 * Shows a searchable country list as a dialog fragment. All countries are loaded into allCountries
 * and copied into selectedCountries, the list the adapter is given. Each text change refills
 * selectedCountries in place with the names that match and notifies the adapter. Picking a country
 * dismisses the dialog, then hands the country to onPick if one was set.
 */
package com.tellevan.stellarhome.widget.countrypicker;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellevan.stellarhome.R;

import java.util.ArrayList;

public class CountryPicker extends DialogFragment {

    private OnPick onPick;

    public static CountryPicker newInstance(Bundle bundle, OnPick onPick) {

        CountryPicker instance = new CountryPicker();
        instance.setArguments(bundle);
        // The callback is kept in a field, not in the arguments, so a fragment rebuilt by the
        // system has a null onPick and a pick only dismisses.
        instance.onPick = onPick;

        return instance;
    }

    private ArrayList<Country> allCountries = new ArrayList<>();
    private ArrayList<Country> selectedCountries = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_country_picker, container, false);

        EditText etSearch = view.findViewById(R.id.et_search);
        RecyclerView rvCountry = view.findViewById(R.id.rv_country);

        // Both lists are cleared before filling, so creating the view again does not duplicate
        // entries.
        allCountries.clear();
        allCountries.addAll(Country.getAll(getContext(), null));
        selectedCountries.clear();
        selectedCountries.addAll(allCountries);

        CountryListAdapter listAdapter = new CountryListAdapter(getContext());
        // The dialog is dismissed before the callback runs.
        listAdapter.setOnPick(country -> {
            dismiss();
            if (onPick != null) {
                onPick.onPick(country);
            }
        });
        listAdapter.setSelectedCountries(selectedCountries);
        rvCountry.setAdapter(listAdapter);
        rvCountry.setLayoutManager(new LinearLayoutManager(getContext()));

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String keyword = s.toString();

                // The match ignores case and checks for a substring, using the default locale. For
                // example, "ger" matches both "Germany" and "Algeria". An empty keyword matches
                // every country.
                selectedCountries.clear();
                for (Country country : allCountries) {
                    if (country.name.toLowerCase().contains(keyword.toLowerCase())) {
                        selectedCountries.add(country);
                    }
                }
                listAdapter.notifyDataSetChanged();
            }
        });

        return view;
    }
}
