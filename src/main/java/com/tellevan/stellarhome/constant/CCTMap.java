/*
 * Static lookup tables for colour temperatures in kelvin, filled once in the static initializer
 * when the class loads. CCT gives the ordered list of temperatures, CCTKV maps each of those
 * temperatures to a "#RRGGBB" hex colour string, and mode is a separate short list of
 * temperatures. The references are final but the collections are ordinary mutable ones, so any
 * caller that adds or removes entries changes them for the whole app.
 */
package com.tellevan.stellarhome.constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CCTMap {

    /**
     * HashMap iteration order is not sorted, so walk CCT when temperatures are needed in order and
     * use this map only for lookups; a temperature not in the table, such as 2750, returns null.
     */
    public static final Map<Integer, String> CCTKV=new HashMap<>();
    /**
     * Ascending from 2700 to 6500 in steps of 100, 39 entries, so index i holds 2700 + 100 * i;
     * for example, index 8 holds 3500.
     */
    public static final List<Integer> CCT=new ArrayList<>();
    public static final List<Integer> mode=new ArrayList<>();

    static {

        // Every value added here also gets a colour in CCTKV below, so CCTKV.get(CCT.get(i)) is
        // never null while both tables stay unchanged.
        CCT.add(2700);
        CCT.add(2800);
        CCT.add(2900);
        CCT.add(3000);
        CCT.add(3100);
        CCT.add(3200);
        CCT.add(3300);
        CCT.add(3400);
        CCT.add(3500);
        CCT.add(3600);
        CCT.add(3700);
        CCT.add(3800);
        CCT.add(3900);
        CCT.add(4000);
        CCT.add(4100);
        CCT.add(4200);
        CCT.add(4300);
        CCT.add(4400);
        CCT.add(4500);
        CCT.add(4600);
        CCT.add(4700);
        CCT.add(4800);
        CCT.add(4900);
        CCT.add(5000);
        CCT.add(5100);
        CCT.add(5200);
        CCT.add(5300);
        CCT.add(5400);
        CCT.add(5500);
        CCT.add(5600);
        CCT.add(5700);
        CCT.add(5800);
        CCT.add(5900);
        CCT.add(6000);
        CCT.add(6100);
        CCT.add(6200);
        CCT.add(6300);
        CCT.add(6400);
        CCT.add(6500);



        CCTKV.put(2700,"#FFAE53");
        CCTKV.put(2800,"#FFB25B");
        CCTKV.put(2900,"#FFB662");
        CCTKV.put(3000,"#FFB969");
        CCTKV.put(3100,"#FFBD6F");
        CCTKV.put(3200,"#FFC076");
        CCTKV.put(3300,"#FFC37B");
        CCTKV.put(3400,"#FFC682");
        CCTKV.put(3500,"#FFC987");
        CCTKV.put(3600,"#FFCB8E");
        CCTKV.put(3700,"#FFCE92");
        CCTKV.put(3800,"#FFD097");
        CCTKV.put(3900,"#FED39C");
        CCTKV.put(4000,"#FFD5A1");
        CCTKV.put(4100,"#FFD7A6");
        CCTKV.put(4200,"#FFD9AB");
        CCTKV.put(4300,"#FFDBAE");
        CCTKV.put(4400,"#FFDEB4");
        CCTKV.put(4500,"#FFDFB8");
        CCTKV.put(4600,"#FFE1BC");
        CCTKV.put(4700,"#FFE2C0");
        CCTKV.put(4800,"#FFE4C4");
        CCTKV.put(4900,"#FFE5C8");
        CCTKV.put(5000,"#FFE7CC");
        CCTKV.put(5100,"#FFE8D0");
        CCTKV.put(5200,"#FFEAD3");
        CCTKV.put(5300,"#FFEBD7");
        CCTKV.put(5400,"#FFEDDA");
        CCTKV.put(5500,"#FFEEDE");
        CCTKV.put(5600,"#FFEFE1");
        CCTKV.put(5700,"#FFF0E4");
        CCTKV.put(5800,"#FFF1E7");
        CCTKV.put(5900,"#FFF3EA");
        CCTKV.put(6000,"#FFF4ED");
        CCTKV.put(6100,"#FFF5F2");
        CCTKV.put(6200,"#FFF6F3");
        CCTKV.put(6300,"#FFF7F5");
        CCTKV.put(6400,"#FFF7F8");
        CCTKV.put(6500,"#FFF9FB");

        // Six entries in insertion order; 3500 sits at both index 1 and index 4, so indexOf(3500)
        // returns 1.
        mode.add(3000);
        mode.add(3500);
        mode.add(5000);
        mode.add(6000);
        mode.add(3500);

        mode.add(4000);
    }
}
