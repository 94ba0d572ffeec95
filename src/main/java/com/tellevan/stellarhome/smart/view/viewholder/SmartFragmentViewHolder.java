/*
 * Holds the child views of one smart-list card. They are looked up once, when the holder is built,
 * so an adapter can fill the public fields on each bind without searching the view tree again.
 */
package com.tellevan.stellarhome.smart.view.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.kyleduo.switchbutton.SwitchButton;
import com.tellevan.stellarhome.R;

public class SmartFragmentViewHolder extends RecyclerView.ViewHolder {

    /**
     * Each of these fields stays null if its id is absent from the inflated layout, since
     * findViewById returns null for an id it cannot find.
     */
    public ConstraintLayout layout_root, cl_action ,cl_countdown;
    public CardView cardView_root;
    public TextView smartName, txt_action, tvCountdown, countdown;
    public SwitchButton btnAction;
    public ImageView smartBg, icon_more;
    public ImageView smartCondition,
            icon_device1, icon_device2, icon_device3, icon_device4,
            icon_device5, icon_ellipsis, icon_corre;
    public TextView rate;

    public SmartFragmentViewHolder(@NonNull View itemView) {
        super(itemView);
        // btnAction is the card's switch control, taken from the SwitchButton library.
        btnAction = itemView.findViewById(R.id.btn_action);
        smartName = itemView.findViewById(R.id.tv_smart_name);
        smartBg = itemView.findViewById(R.id.iv_smart_bg);
        txt_action = itemView.findViewById(R.id.txt_action);
        icon_more = itemView.findViewById(R.id.icon_more);
        cl_action = itemView.findViewById(R.id.cl_action);
        rate = itemView.findViewById(R.id.tv_rate);

        smartCondition = itemView.findViewById(R.id.icon_smart_condition);
        // The five device icon slots are followed by icon_ellipsis, which is bound to the sixth
        // slot's id, and then by icon_corre.
        icon_device1 = itemView.findViewById(R.id.icon_device_in_smart1);
        icon_device2 = itemView.findViewById(R.id.icon_device_in_smart2);
        icon_device3 = itemView.findViewById(R.id.icon_device_in_smart3);
        icon_device4 = itemView.findViewById(R.id.icon_device_in_smart4);
        icon_device5 = itemView.findViewById(R.id.icon_device_in_smart5);
        icon_ellipsis = itemView.findViewById(R.id.icon_device_in_smart6);
        icon_corre = itemView.findViewById(R.id.icon_device_correlation);
        layout_root = itemView.findViewById(R.id.layout_root);
        cardView_root = itemView.findViewById(R.id.cardView_root);
        countdown = itemView.findViewById(R.id.countdown);
        tvCountdown = itemView.findViewById(R.id.tv_countdown);
        cl_countdown = itemView.findViewById(R.id.cl_countdown);
    }

}
