package com.tellevan.stellarhome.mine.activity;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseActivity;
import com.tellevan.stellarhome.util.ToastUtils;

/**
 * 意见反馈, opened from the Mine tab. The app has no feedback service, so the written opinion is
 * handed to the phone's mail app, addressed to the feedback mailbox, for the user to send.
 */
@ViewInject(rootLayoutId = R.layout.activity_opinion_feedback)
public class OpinionFeedbackActivity extends BaseActivity {

    @ViewInject(viewId = R.id.et_feedback_content)
    EditText etFeedbackContent;

    @Override
    protected void initViews() {
        setDarkTheme(true);
        setTitle(getResources().getString(R.string.opinion_feedback));
    }

    @Override
    protected void initViewObservers() {

    }

    @OnClick(R.id.tv_feedback_submit)
    void onSubmitClick() {
        String content = etFeedbackContent.getText().toString().trim();
        if (content.isEmpty()) {
            ToastUtils.showToast(this, "请输入您的意见或建议");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO,
                Uri.parse("mailto:" + getResources().getString(R.string.feedback_mail_address)));
        intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.opinion_feedback));
        intent.putExtra(Intent.EXTRA_TEXT, content);
        if (intent.resolveActivity(getPackageManager()) == null) {
            ToastUtils.showToast(this, "没有可以发送邮件的应用");
            return;
        }
        startActivity(intent);
        finish();
    }
}
