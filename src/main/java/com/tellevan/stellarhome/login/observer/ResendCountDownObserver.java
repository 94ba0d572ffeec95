/*
 * Drives a resend-code TextView from a countdown in seconds. While seconds remain, it shows the
 * remaining time, greys the text and blocks clicks. At zero or below, it restores the resend label
 * in blue and makes it clickable again.
 */
package com.tellevan.stellarhome.login.observer;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.tellevan.stellarhome.R;

import java.util.Locale;

public class ResendCountDownObserver implements Observer<Integer> {

    private TextView tvPre;

    public ResendCountDownObserver(TextView tvPre) {
        this.tvPre = tvPre;
    }

    @Override
    public void onChanged(Integer second) {
        // A null value is ignored, so the view keeps its previous text, colour and clickability.
        if (second == null) {
            return;
        }

        if (second > 0) {
            tvPre.setText(String.format(Locale.getDefault(), "00:%02d 后 重发验证码", second));
            tvPre.setTextColor(tvPre.getContext().getResources().getColor(R.color.gray3));
            tvPre.setClickable(false);
        } else {
            tvPre.setText("重发验证码");
            tvPre.setTextColor(tvPre.getContext().getResources().getColor(R.color.blue));
            tvPre.setClickable(true);
        }
    }
}
