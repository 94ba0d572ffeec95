/*
 * Connects PrivacyFragment's fields to views in its inflated layout and routes clicks on ok and
 * cancel to onViewClicked. The constructor looks up each required view and fails if an id is
 * missing or has the wrong type. unbind clears the fields and click listeners, and can run only
 * once.
 */
package com.tellevan.stellarhome.login.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

public class PrivacyFragment_ViewBinding implements Unbinder {
	private PrivacyFragment target;

	/**
	 * Keeps the ok view so unbind can remove its listener; view2131296422 does the same for
	 * cancel.
	 */
	private View view2131296898;
	private View view2131296422;

	@UiThread
	public PrivacyFragment_ViewBinding(final PrivacyFragment target, View source) {
		this.target = target;

		View view;
		target.rlWeb = Utils.findRequiredViewAsType(source, R.id.rl_web, "field 'rlWeb'", ConstraintLayout.class);
		view = Utils.findRequiredView(source, R.id.ok, "field 'tvOk' and method 'onViewClicked'");
		target.tvOk = Utils.castView(view, R.id.ok, "field 'tvOk'", TextView.class);
		view2131296898 = view;
		// The debouncing listener ignores clicks that follow too closely after one already
		// handled, so a quick double tap does not run onViewClicked twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.cancel, "field 'tvCancel' and method 'onViewClicked'");
		target.tvCancel = Utils.castView(view, R.id.cancel, "field 'tvCancel'", TextView.class);
		view2131296422 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
	}

	@Override
	public void unbind() {
		PrivacyFragment target = this.target;
		// A second unbind throws, because the first one set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rlWeb = null;
		target.tvOk = null;
		target.tvCancel = null;

		view2131296898.setOnClickListener(null);
		view2131296898 = null;
		view2131296422.setOnClickListener(null);
		view2131296422 = null;
	}
}
