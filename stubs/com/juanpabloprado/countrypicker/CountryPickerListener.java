/*
 * Stand-in for com.juanpabloprado.countrypicker.CountryPickerListener (the CountryPicker library,
 * not served): told the name and ISO code of the country the user tapped.
 */
package com.juanpabloprado.countrypicker;

public interface CountryPickerListener {

    void onSelectCountry(String name, String code);
}
