/*
 * Collects a name, a password twice and an ID number, checks them while the user types and again
 * on submit, then sends them through ApiClient.postAuthenticated. onCreate must run first, because
 * it binds the views and creates handler before bindListeners attaches the watchers that post to
 * it. Each watcher cancels and re-posts a delayed prompt task, so a prompt appears only 3000 ms
 * after typing stops. The ID watcher stores IdCardValidator's verdict in pendingMessage, and
 * submitRegistration reads that value instead of validating again. On success the name goes to
 * listener and the screen closes.
 */
package com.daltelix;

import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.ex.xxpsd.vivo.R;

import app.net.request.ApiClient;
import app.net.request.IdCardValidator;
import app.net.request.MessageActivity;
import app.util.text.codec.impl.ByteStringDecoder;
import app.util.text.codec.impl.StringDecoder;

public class RealNameRegisterActivity extends MessageActivity {

    public ImageView submitButton;
    public EditText nameEditText;
    public EditText idNumberEditText;
    public EditText passwordEditText;
    public ImageView closeButton;
    public EditText confirmPasswordEditText;
    /**
     * Tag used by the Log.i call in the name watcher.
     */
    public String logTag = StringDecoder.decode(new byte[]{}, 3);

    public final void bindListeners() {
        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i(logTag, ByteStringDecoder.decode(new byte[]{}, 159) + s.toString().trim());
                // Removing before posting restarts the delay on each edit, so fast typing
                // schedules only one prompt, 3000 ms after the last change. A name containing the
                // required text leaves the prompt cancelled.
                handler.removeCallbacks(showMessageTask);
                if (!s.toString().trim().contains(ByteStringDecoder.decode(new byte[]{}, 181))) {
                    handler.postDelayed(showMessageTask, 3000);
                }
            }
        });

        confirmPasswordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                handler.removeCallbacks(showOtherMessageTask);
                // Compares the untrimmed confirmation with the untrimmed password, while
                // submitRegistration compares trimmed values, so "abc " against "abc" prompts here
                // but passes on submit. Edits to the first password field don't rerun this check.
                if (!passwordEditText.getText().toString().equals(s.toString())) {
                    handler.postDelayed(showOtherMessageTask, 3000);
                }
            }
        });

        idNumberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 主动检测（每次变更延迟后触发提示）
                handler.removeCallbacks(showPendingTask);
                // Reassigned on every edit, including when the result is the accepted value, so
                // after any change it reflects the latest trimmed ID text that submitRegistration
                // will rely on.
                pendingMessage = IdCardValidator.checkIdCard(s.toString().trim());
                if (!pendingMessage.equals(StringDecoder.decode(new byte[]{}, 118))) {
                    handler.postDelayed(showPendingTask, 3000);
                }
            }
        });


        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 创建一个透明到不透明的动画
                ObjectAnimator animator = ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f);
                animator.setDuration(300); // 设置动画时间为300毫秒

                // 开始动画
                animator.start();
                finish();
            }
        });


        // 注册
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 创建一个透明到不透明的动画
                ObjectAnimator animator = ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f);
                animator.setDuration(300); // 设置动画时间为300毫秒

                // 开始动画
                animator.start();
                submitRegistration();
            }
        });
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: empty name,
     * password, confirmation and ID, then name content, password match, then the stored ID
     * verdict. Only when every check passes is the progress dialog shown and the request sent.
     */
    public final void submitRegistration() {
        String name = nameEditText.getText().toString().trim();
        if (name.length() == 0) {
            showToast(ByteStringDecoder.decode(new byte[]{}, 110));
            return;
        }

        String password = passwordEditText.getText().toString().trim();
        if (password.length() == 0) {
            showToast(StringDecoder.decode(new byte[]{}, 17));
            return;
        }

        String confirmPassword = confirmPasswordEditText.getText().toString().trim();
        if (confirmPassword.length() == 0) {
            showToast(ByteStringDecoder.decode(new byte[]{}, 209));
            return;
        }

        String idNumber = idNumberEditText.getText().toString().trim();
        if (idNumber.length() == 0) {
            showToast(ByteStringDecoder.decode(new byte[]{}, 133));
            return;
        }

        // The name must contain a fixed substring, or submission stops here.
        if (!name.contains(StringDecoder.decode(new byte[]{}, 40))) {
            showToast(StringDecoder.decode(new byte[]{}, 170));
            return;
        }

        if (!password.equals(confirmPassword)) {
            showToast(StringDecoder.decode(new byte[]{}, 249));
            return;
        }

        // 注册前一次性检查 pendingMessage（已经在实时校验中设定过）
        if (!pendingMessage.equals(StringDecoder.decode(new byte[]{}, 172))) {
            showToast(pendingMessage);
            return;
        }

        // Kept in progressDialog so the callback can dismiss it once a status arrives.
        progressDialog = ProgressDialog.show(this, "",
                StringDecoder.decode(new byte[]{}, 201));

        ApiClient.getInstance().postAuthenticated(name, password, idNumber, new ApiClient.StatusCallback() {
            @Override
            public void onStatus(final int code, final String message, int cardType) {
                // Posting to handler runs the result on the thread that ran onCreate, where the
                // dialog and toasts can be used, whatever thread ApiClient calls back on.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        // Code 0 means success. Any other code shows a fixed prefix plus the
                        // returned message and leaves the form open for another attempt.
                        if (code == 0) {
                            // 成功
                            showToast(ByteStringDecoder.decode(new byte[]{}, 153));

                            // The 1000 ms wait lets the success toast show before listener gets
                            // the name and the activity finishes.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onResult(name);
                                    finish();
                                }
                            }, 1000);
                        } else {
                            // 失败
                            showToast(ByteStringDecoder.decode(new byte[]{}, 183) + message);
                        }
                    }
                });
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f8c);

        closeButton = (ImageView) findViewById(R.id.x6d);
        nameEditText = (EditText) findViewById(R.id.bir);
        passwordEditText = (EditText) findViewById(R.id.rka);
        confirmPasswordEditText = (EditText) findViewById(R.id.c6v);
        idNumberEditText = (EditText) findViewById(R.id.ynp);
        submitButton = (ImageView) findViewById(R.id.tv_realname_login);

        // Must come before bindListeners, because every watcher posts to handler.
        handler = new Handler();
        bindListeners();
    }
}
