/*
 * A full-screen country picker built on CountryPicker. A factory method creates it and sets the
 * selection listener, an optional title argument and an optional list of allowed ISO codes.
 * onCreateView fills the static countries list from Locale's ISO country codes, filtered by those
 * codes when they are given, and sorts it. It then attaches a CountryAdapter given this fragment
 * and the listener. Typing in the search box filters the adapter, and any scroll state change
 * hides the soft keyboard.
 */
package com.tellevan.stellarhome.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.BarUtils;
import com.juanpabloprado.countrypicker.Country;
import com.juanpabloprado.countrypicker.CountryAdapter;
import com.juanpabloprado.countrypicker.CountryPicker;
import com.juanpabloprado.countrypicker.CountryPickerListener;
import com.tellevan.stellarhome.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class MyCountryPicker extends CountryPicker {
    /**
     * Bundle key for the optional title, read back in onCreateView.
     */
    private static final String DIALOG_TITLE_KEY = "dialogTitle";
    private CountryAdapter mAdapter;
    private CountryPickerListener mListener;

    /**
     * Static, so every instance shares it. It starts with all ISO countries and is replaced and
     * sorted each time a view is created.
     */
    static List<Country> countries = getAllCountries();
    /**
     * Null means all countries are offered.
     */
    private List<String> userCountryCodes;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called in onCreate, before the dialog is created, so the full-screen style applies to
        // it.
        setStyle(STYLE_NORMAL, R.style.Dialog_FullScreen);
        // A picker that the system restores (after a rotation) has lost its listener and its
        // country codes, so it closes; its field opens a new one.
        if (mListener == null) {
            dismiss();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //白底黑字
        BarUtils.setStatusBarLightMode(getDialog().getWindow(), true);

        // Runs after onCreateView, so this MATCH_PARENT layout replaces the size set there when a
        // title is given.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /*
     * New instance of the picker with title
     */
    public static MyCountryPicker getInstance(String dialogTitle, CountryPickerListener listener) {
        // The listener is set as a field by the chained factory, and only the title goes into the
        // arguments bundle.
        MyCountryPicker picker = MyCountryPicker.getInstance(listener);
        Bundle bundle = new Bundle();
        bundle.putString(DIALOG_TITLE_KEY, dialogTitle);
        picker.setArguments(bundle);

        return picker;
    }


    /*
     * New instance of the picker without title
     */
    public static MyCountryPicker getInstance(CountryPickerListener listener) {
        MyCountryPicker picker = new MyCountryPicker();
        picker.mListener = listener;
        return picker;
    }

    /**
     * Stores the list reference as given, without copying it.
     */
    public static MyCountryPicker getInstance(CountryPickerListener listener, List<String> countryCodes) {
        MyCountryPicker picker = getInstance(listener);
        picker.userCountryCodes = countryCodes;
        return picker;
    }

    /**
     * Display names come from the default locale, so with an English locale "FR" becomes "France".
     */
    private static List<Country> getAllCountries() {
        List<Country> allCountries = new ArrayList<>();
        String[] isoCountries = Locale.getISOCountries();
        for (String country : isoCountries) {
            Locale locale = new Locale("", country);
            Country Country = new Country();
            Country.code = country;
            Country.name = locale.getDisplayCountry();
            allCountries.add(Country);
        }
        return allCountries;
    }

    /**
     * Keeps Locale's order and uses exact, case-sensitive matching. Codes in the list that are not
     * ISO codes are dropped, and an empty list gives no countries.
     */
    private static List<Country> getAllCountries(List<String> userCountryCodes) {
        List<Country> allUserCountries = new ArrayList<>();
        String[] isoCountries = Locale.getISOCountries();
        for (String country : isoCountries) {
            if (userCountryCodes.contains(country)) {
                Locale locale = new Locale("", country);
                Country Country = new Country();
                Country.code = country;
                Country.name = locale.getDisplayCountry();
                allUserCountries.add(Country);
            }
        }
        return allUserCountries;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate layout
        View view = inflater.inflate(R.layout.country_picker2, container, false);

        Bundle args = getArguments();
        // The title and the cp_dialog size are applied only when arguments exist, so only the
        // titled factory sets them.
        if (args != null) {
            String title = args.getString(DIALOG_TITLE_KEY);
            getDialog().setTitle(title);

            int width = getResources().getDimensionPixelSize(R.dimen.cp_dialog_width);
            int height = getResources().getDimensionPixelSize(R.dimen.cp_dialog_height);
            getDialog().getWindow().setLayout(width, height);
        }


        EditText editText = (EditText) view.findViewById(R.id.country_picker_search);
        RecyclerView listView = (RecyclerView) view.findViewById(R.id.country_picker_recycler_view);

        if (userCountryCodes == null)
            countries = getAllCountries();
        else
            countries = getAllCountries(userCountryCodes);

        // Sorts the shared static list in place using Country's natural ordering.
        Collections.sort(countries);

        // A one-column staggered grid, which lays the items out as a plain vertical list.
        listView.setLayoutManager(new StaggeredGridLayoutManager(1,
                StaggeredGridLayoutManager.VERTICAL));
        mAdapter = new CountryAdapter(MyCountryPicker.this, mListener);
        listView.setAdapter(mAdapter);

        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Every state change, including the start of a drag, hides the keyboard.
                hideKeyboard();
            }
        });
        // Text listener
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit starts a new filter pass with the whole current text.
                mAdapter.getFilter().filter(s);
            }
        });

        return view;
    }


    @Override
    public void hideKeyboard() {

        // Any exception is swallowed, so hiding the keyboard never interrupts a scroll.
        try {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm == null) {
                return;
            }
            //找到当前页面的焦点
            View currentFocus = activity.getCurrentFocus();
            // Without a window token there is nothing to hide from.
            if (currentFocus != null && currentFocus.getWindowToken() != null) {
                //隐藏键盘
                imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
        } catch (Exception e) {
        }
    }







}
