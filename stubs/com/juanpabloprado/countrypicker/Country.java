/*
 * Stand-in for com.juanpabloprado.countrypicker.Country (the CountryPicker library, not served): a
 * country's ISO code and display name; countries sort by name.
 */
package com.juanpabloprado.countrypicker;

public class Country implements Comparable<Country> {

    public String code;
    public String name;

    @Override
    public int compareTo(Country other) {
        return String.valueOf(name).compareTo(String.valueOf(other.name));
    }
}
