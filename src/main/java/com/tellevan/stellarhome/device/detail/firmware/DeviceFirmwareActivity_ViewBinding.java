/*
 * Attaches the activity's view fields to the views in its layout by resource id and routes clicks
 * on the update button to the activity's btn_update method. Each lookup is required, so a missing
 * id or a view of the wrong type fails at bind time with a message naming the field. unbind
 * reverses the binding once: it nulls every field, removes the click listener, and refuses a
 * second call.
 */
package com.tellevan.stellarhome.device.detail.firmware;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

public class DeviceFirmwareActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks bindings that were already cleared.
   */
  private DeviceFirmwareActivity target;

  /**
   * The update button, kept so unbind can remove its click listener; it is the only view given a
   * listener here.
   */
  private View view2131296413;

  public DeviceFirmwareActivity_ViewBinding(DeviceFirmwareActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's whole window
    // hierarchy can be found.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceFirmwareActivity_ViewBinding(final DeviceFirmwareActivity target, View source) {
    this.target = target;

    View view;
    target.tvCurrentVersion = Utils.findRequiredViewAsType(source, R.id.tv_current_version, "field 'tvCurrentVersion'", TextView.class);
    // One lookup serves both the field and the click handler, and the description names both so a
    // failure message points to either use.
    view = Utils.findRequiredView(source, R.id.btn_update, "field 'tvUpdateBtn' and method 'btn_update'");
    target.tvUpdateBtn = Utils.castView(view, R.id.btn_update, "field 'tvUpdateBtn'", TextView.class);
    view2131296413 = view;
    // The ButterKnife debouncing listener drops further clicks that arrive before the current one
    // has been handled, so a fast double tap calls btn_update once rather than starting two
    // upgrades.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_update();
      }
    });
    target.ivUpdateError = Utils.findRequiredViewAsType(source, R.id.iv_update_error, "field 'ivUpdateError'", ImageView.class);
    target.tvUpdateErrorMsg = Utils.findRequiredViewAsType(source, R.id.tv_update_error_msg, "field 'tvUpdateErrorMsg'", TextView.class);
    target.tvNewVersionNotify = Utils.findRequiredViewAsType(source, R.id.tv_new_version_notify, "field 'tvNewVersionNotify'", TextView.class);
    target.viewNewVersionNotifyRight = Utils.findRequiredView(source, R.id.view_new_version_notify_right, "field 'viewNewVersionNotifyRight'");
    target.tvNewVersionContentTitle = Utils.findRequiredViewAsType(source, R.id.tv_new_version_content_title, "field 'tvNewVersionContentTitle'", TextView.class);
    target.tvNewVersionName = Utils.findRequiredViewAsType(source, R.id.tv_new_version_name, "field 'tvNewVersionName'", TextView.class);
    target.tvNewVersionContent = Utils.findRequiredViewAsType(source, R.id.tv_new_version_content, "field 'tvNewVersionContent'", TextView.class);
    target.ivUpdateSuccessIcon = Utils.findRequiredViewAsType(source, R.id.iv_update_success_icon, "field 'ivUpdateSuccessIcon'", ImageView.class);
    target.tvUpdateSuccessNotify = Utils.findRequiredViewAsType(source, R.id.tv_update_success_notify, "field 'tvUpdateSuccessNotify'", TextView.class);
    target.tvAlreadyLatestVersion = Utils.findRequiredViewAsType(source, R.id.tv_already_latest_version, "field 'tvAlreadyLatestVersion'", TextView.class);
    target.progressBarDownload = Utils.findRequiredViewAsType(source, R.id.processbar_download, "field 'progressBarDownload'", ProgressBar.class);
    target.tvDownloadText = Utils.findRequiredViewAsType(source, R.id.tv_download_text, "field 'tvDownloadText'", TextView.class);
    target.tvBleNotUpgrade = Utils.findRequiredViewAsType(source, R.id.tv_ble_not_upgrade, "field 'tvBleNotUpgrade'", TextView.class);
    target.clUpdateVersion = Utils.findRequiredViewAsType(source, R.id.cl_update_version, "field 'clUpdateVersion'", ConstraintLayout.class);
    target.ivUpdateVersionIcon = Utils.findRequiredViewAsType(source, R.id.iv_update_version_icon, "field 'ivUpdateVersionIcon'", ImageView.class);
    target.tvUpdateVersionResult = Utils.findRequiredViewAsType(source, R.id.tv_update_version_result, "field 'tvUpdateVersionResult'", TextView.class);
    target.tvUpdateVersionDescription = Utils.findRequiredViewAsType(source, R.id.tv_update_version_result_description, "field 'tvUpdateVersionDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceFirmwareActivity target = this.target;
    // Bindings can be cleared only once; a second call throws instead of silently nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCurrentVersion = null;
    target.tvUpdateBtn = null;
    target.ivUpdateError = null;
    target.tvUpdateErrorMsg = null;
    target.tvNewVersionNotify = null;
    target.viewNewVersionNotifyRight = null;
    target.tvNewVersionContentTitle = null;
    target.tvNewVersionName = null;
    target.tvNewVersionContent = null;
    target.ivUpdateSuccessIcon = null;
    target.tvUpdateSuccessNotify = null;
    target.tvAlreadyLatestVersion = null;
    target.progressBarDownload = null;
    target.tvDownloadText = null;
    target.tvBleNotUpgrade = null;
    target.clUpdateVersion = null;
    target.ivUpdateVersionIcon = null;
    target.tvUpdateVersionResult = null;
    target.tvUpdateVersionDescription = null;

    // Detaching the listener drops the anonymous listener's reference to the activity, so the
    // button no longer keeps the activity reachable.
    view2131296413.setOnClickListener(null);
    view2131296413 = null;
  }
}
