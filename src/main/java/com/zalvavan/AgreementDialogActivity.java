package com.zalvavan;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.ex.xxpsd.vivo.R;

import analytics.core.ui.AnalyticsCore;

import core.agreement.DbHelper;
import core.agreement.dialog.SizedDialog;
import core.text.codec.strings.decoder.ByteStringDecoder;
import core.text.codec.strings.decoder.StringDecoder;
import app.util.Logger;
import app.util.DeviceUtils;
import ads.host.plugin.Reporter;
import app.config.remote.RemoteConfig2;
import app.analytics.upload.RemoteConfigLoader;

public class AgreementDialogActivity extends AnalyticsCore implements View.OnClickListener {

    private final String TAG = ByteStringDecoder.decode(new byte[]{}, 45);
    private View rootView = null;
    private Button closeBtn;
    private Dialog cancelDialog;
    private Button nagativeBtn;
    private Button positiveBtn;
    private ImageView ageAppropriateTips;
    public int flag = 0;

    public int companyIndex = 0;
    private void closeDialog() {
        DbHelper.getInstance(this).reject();
        if (DbHelper.getInstance(this).callback != null) {
            DbHelper.getInstance(this).callback.onReject();
        }
        finish();
    }


    private Dialog createMyDialog(Context activity, String title, String btnLeft, String btnCenter,
                                  View.OnClickListener onClick1, View.OnClickListener onClick2,
                                  View.OnClickListener onClick3) {
        Dialog dialog = new SizedDialog(activity, 330f, -2,
                R.layout.aea, R.style.n6q);
        dialog.setContentView(R.layout.aea);
        TextView contentTv = dialog.findViewById(R.id.wuz);
        Button button1 = dialog.findViewById(R.id.ill);
        Button button2 = dialog.findViewById(R.id.nid);
        ImageView imageView = (AppCompatImageView) dialog.findViewById(R.id.jqj);
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder spannableString = createSpannableString(1);
        contentTv.setText(spannableString, TextView.BufferType.SPANNABLE);
        button1.setText(btnLeft);
        button2.setText(btnCenter);
        if (onClick1 != null) {
            button1.setOnClickListener(onClick1);
        }
        if (onClick2 != null) {
            button2.setOnClickListener(onClick2);
        }
        if (onClick3 != null) {
            imageView.setOnClickListener(onClick3);
        }
        return dialog;
    }

    private int getAgreementFlag() {
        int sourceId = RemoteConfigLoader.shared().getSourceId();
        if (sourceId == -1) {
            return 6;
        }
        return sourceId;
    }

    private SpannableStringBuilder createSpannableString(final int type) {
        String flag = RemoteConfig2.getInstance().getExtraPolicy();
        String text = TextUtils.isEmpty(flag) ? getResources().getString(R.string.wme) : getResources().getString(R.string.n0s);
        int linkStart = 7;
        int rewardStart = 14;
        int bannerStart = 21;
        int linkLen = 6;
        int rewardLen = 6;
        int bannerLen = 8;

        if (type == 1) {//显示取消二次弹窗
            text = TextUtils.isEmpty(flag) ? getResources().getString(R.string.nbm) : getResources().getString(R.string.jzz);
            linkStart = 2;
            rewardStart = 7;
            bannerStart = 12;

            linkLen = 4;
            rewardLen = 4;
            bannerLen = 6;
        }
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append(text);

        if (TextUtils.isEmpty(flag)) {
            stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 191))),
                    linkStart, linkStart + linkLen, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 15))),
                    rewardStart, rewardStart + rewardLen, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 162))),
                    linkStart, linkStart + linkLen, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 142))),
                    rewardStart, rewardStart + rewardLen, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 19))),
                    bannerStart, bannerStart + bannerLen, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        ClickableSpan linkClick = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Reporter.report(StringDecoder.decode(new byte[]{}, 120));
                RemoteConfigLoader.shared().showInterstitial(AgreementDialogActivity.this, companyIndex);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 33)));
                ds.setUnderlineText(false);
            }
        };
        stringBuilder.setSpan(linkClick, linkStart, linkStart + linkLen, 0);

        ClickableSpan protocolClick = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                RemoteConfigLoader.shared().showRewardVideo(AgreementDialogActivity.this, companyIndex);
                Reporter.report(ByteStringDecoder.decode(new byte[]{}, 164));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 187)));
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan bannerClick = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                RemoteConfigLoader.shared().showBanner(AgreementDialogActivity.this, companyIndex);
                Reporter.report(StringDecoder.decode(new byte[]{}, 202));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 217)));
                ds.setUnderlineText(false);
            }
        };
        stringBuilder.setSpan(protocolClick, rewardStart, rewardStart + rewardLen, 0);

        if (!TextUtils.isEmpty(flag)) {
            stringBuilder.setSpan(bannerClick, bannerStart, bannerStart + bannerLen, 0);
        }
        return stringBuilder;
    }

    private void showCancelDialog(int agreementFlag) {
        Reporter.report(ByteStringDecoder.decode(new byte[]{}, 43));
        cancelDialog = createMyDialog(this, "", getString(R.string.e_l), getString(R.string.xkn), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Reporter.report(ByteStringDecoder.decode(new byte[]{}, 41));
                cancelDialog.cancel();
                DbHelper.getInstance(AgreementDialogActivity.this).agree();
                if (DbHelper.getInstance(AgreementDialogActivity.this).callback != null) {
                    DbHelper.getInstance(AgreementDialogActivity.this).callback.onAgree();
                }
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Reporter.report(ByteStringDecoder.decode(new byte[]{}, 37));
                if (agreementFlag == 3 || agreementFlag == 6) {
                    closeDialog();
                } else {
                    cancelDialog.cancel();
                    rootView.setVisibility(View.VISIBLE);
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Reporter.report(ByteStringDecoder.decode(new byte[]{}, 248));
                cancelDialog.cancel();
                rootView.setVisibility(View.VISIBLE);
            }
        });
        cancelDialog.setCancelable(false);
        cancelDialog.setCanceledOnTouchOutside(false);
        cancelDialog.show();
        rootView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View view) {
        if (view.getTag() != null) {
            int tag = (int) view.getTag();
            switch (tag) {
                case 1: {
                    Reporter.report(ByteStringDecoder.decode(new byte[]{}, 92));
                    int agreementFlag = getAgreementFlag();
                    if (agreementFlag == 2 || agreementFlag == 3 || agreementFlag == 5 || agreementFlag == 6) {
                        showCancelDialog(agreementFlag);
                    } else {
                        closeDialog();
                    }
                }
                break;
                case 2: {
                    Reporter.report(ByteStringDecoder.decode(new byte[]{}, 193));
                    DbHelper.getInstance(this).agree();
                    if (DbHelper.getInstance(this).callback != null) {
                        DbHelper.getInstance(this).callback.onAgree();
                    }
                    finish();
                }
                break;
                case 3: {
                    Reporter.report(ByteStringDecoder.decode(new byte[]{}, 85));
                    int agreementFlag = getAgreementFlag();
                    if (agreementFlag == 5 || agreementFlag == 6) {
                        showCancelDialog(agreementFlag);
                    } else {
                        closeDialog();
                    }
                }
                break;
            }
        } else {
            if (view.getId() == R.id.eg8) {
                String type = RemoteConfig2.getInstance().getAgeTipsContent(this, flag);
                if (!TextUtils.isEmpty(type)) {
                    RemoteConfig2.getInstance().showAgeTips(this, type);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getApplicationInfo().targetSdkVersion >= 28 && Build.VERSION.SDK_INT >=
                Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            Logger.logDebugSecondary(StringDecoder.decode(new byte[]{}, 81),
                    ByteStringDecoder.decode(new byte[]{}, 5));
        } else {
            setRequestedOrientation(RemoteConfig2.getInstance().getScreenOrientation());
        }
        RemoteConfig2.getInstance().applyFullscreen(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.lco);
        rootView = findViewById(R.id.dl2);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager
                .LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        TextView txtNotice = findViewById(R.id.sil);
        TextView txtLocation = findViewById(R.id.k48);
        TextView txtStore = findViewById(R.id.py6);
        txtNotice.setVisibility(View.GONE);
        txtLocation.setVisibility(View.GONE);
        txtStore.setVisibility(View.GONE);

        String[] permissions = RemoteConfig2.getInstance().getPermissions();
        if (permissions != null && permissions.length > 0) {
            for (int i = 0; i < RemoteConfig2.getInstance().getPermissions().length; i++) {
                String perm = RemoteConfig2.getInstance().getPermissions()[i];
                if (perm.contains(StringDecoder.decode(new byte[]{}, 150))) {
                    txtLocation.setVisibility(View.VISIBLE);
                    txtLocation.setText(getResources().getString(R.string.ig4) + getResources().getString(R.string.h_f));
                }
                if (perm.contains(ByteStringDecoder.decode(new byte[]{}, 19))) {
                    txtNotice.setVisibility(View.VISIBLE);
                    txtNotice.setText(getResources().getString(R.string.rjp) + getResources().getString(R.string.nsp));
                }
                if (perm.contains(StringDecoder.decode(new byte[]{}, 5))) {
                    txtStore.setVisibility(View.VISIBLE);
                    txtStore.setText(getResources().getString(R.string.dup) + getResources().getString(R.string.fqr));
                }
            }
        } else {
            txtLocation.setVisibility(View.VISIBLE);
            txtLocation.setText(getResources().getString(R.string.ig4) + getResources().getString(R.string.h_f));
        }

        companyIndex = getIntent().getIntExtra(ByteStringDecoder.decode(new byte[]{}, 162), 0);

        TextView content = findViewById(R.id.igx);
        content.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder str = createSpannableString(0);
        content.setText(str, TextView.BufferType.SPANNABLE);
        closeBtn = findViewById(R.id.lpo);
        closeBtn.setTag(1);
        nagativeBtn = findViewById(R.id.zlp);
        nagativeBtn.setTag(3);
        positiveBtn = findViewById(R.id.e3t);
        positiveBtn.setTag(2);
        ageAppropriateTips = findViewById(R.id.eg8);
        Logger.logDebugSecondary(ByteStringDecoder.decode(new byte[]{}, 157),
                ByteStringDecoder.decode(new byte[]{}, 205) + RemoteConfig2.getInstance().getAgeRating());
        flag = RemoteConfig2.getInstance().getAgeRating();
        switch (flag) {
            case 1:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.kjc));
                break;
            case 2:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.va0));
                break;
            case 3:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.c2h));
                break;
            case 0:
            default:
                ageAppropriateTips.setVisibility(View.GONE);
                break;

        }
        closeBtn.setOnClickListener(this);
        nagativeBtn.setOnClickListener(this);
        positiveBtn.setOnClickListener(this);
        ageAppropriateTips.setOnClickListener(this);
        int agreementFlag = getAgreementFlag();
        if (agreementFlag == 4 || agreementFlag == 5 || agreementFlag == 6) {
            nagativeBtn.setVisibility(View.VISIBLE);
        } else {
            nagativeBtn.setVisibility(View.GONE);
        }
        DeviceUtils.setup(this);
        Reporter.report(StringDecoder.decode(new byte[]{}, 154));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
