/*
 * Holds a row whose whole item view is a TextView. The constructor casts it, so any other view
 * type throws ClassCastException.
 */
package com.tellevan.stellarhome.widget.countrypicker;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class LetterHolder extends RecyclerView.ViewHolder {
    public final TextView textView;

    public LetterHolder(View itemView) {
        super(itemView);
        textView = (TextView) itemView;
    }
}
