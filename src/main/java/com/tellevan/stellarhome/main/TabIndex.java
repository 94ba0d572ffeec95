/*
 * Integer ids of the main tabs; zero means no tab is selected.
 */
package com.tellevan.stellarhome.main;

public interface TabIndex {

    int TAB_NONE = 0;

    int TAB_DEVICE = 1;

    int TAB_SCENE = 2;

    int TAB_SMART = 3;

    int TAB_MINE = 4;
}
