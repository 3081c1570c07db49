/*
 * Edits the user's nickname. The field is prefilled from the "nickname" extra and capped at 10
 * characters by an input filter. A clear icon appears only while there is text, and submit sends
 * the text to the server. On an OK response the cached user record takes the new nickname and the
 * screen closes.
 */
package com.app.xiangwan.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;

import com.app.xiangwan.R;
import com.app.xiangwan.api.Api;
import com.app.xiangwan.base.BaseActivity;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.entity.DataResult;
import com.app.xiangwan.entity.UserInfo;

import java.util.List;

/**
 * 修改昵称
 */
public class MySettingNicknameActivity extends BaseActivity {

    private String TAG = "MySettingActivity";
    private AppCompatEditText editTv;
    private ImageView clearIv;
    @Override
    public int getLayoutId() {
        return R.layout.my_setting_nickname_activity;
    }
    @Override
    public void initView() {
        super.initView();
        editTv = findViewById(R.id.editText);
        // The LengthFilter also applies to text set in code, so a longer nickname from the intent
        // is cut to 10 characters. This makes the length check on submit a second guard.
        editTv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        clearIv = findViewById(R.id.clearButton);
        editTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the field with the clear icon fires this watcher, which hides the icon
                // again.
                clearIv.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        clearIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editTv.setText("");
            }
        });
        findViewById(R.id.my_setting_edit_nick_name_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the upper bound is checked, so an empty nickname is sent unchanged.
                String nickname=editTv.getText().toString();
                if (nickname.length()>10) {
                    ToastUtils.showShort("最多输入10个字符");
                    return;
                }
                getMeResetNickname(nickname);
            }
        });
    }

    private void getMeResetNickname(String nickname){
        Api.getMeResetNickname(nickname, new OkCallback() {
            @Override
            public void onSuccess(String response) {
                // On an OK response the keyboard is hidden, the shared UserInfo instance gets the
                // new nickname and is passed back to setUserInfo, the server message is toasted,
                // and the screen finishes. A non-OK body leaves the screen open.
                DataResult dataResult = DataResult.jsonToBean(response, List.class);
                if(dataResult.isResponseOk()){
                    hideSoftKeyboard();
                    // 更新用户信息
                    UserInfo.getUserInfo().nickname = nickname;
                    UserInfo.getUserInfo().setUserInfo(UserInfo.getUserInfo());
                    ToastUtils.showShort(dataResult.getMessage());
                    finish();
                }
            }

            @Override
            public void onFailure(int code, String data) {
                ToastUtils.showCodeWithMessage(code, data);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        // Needs editTv to have been assigned in initView before this runs. Without the extra, the
        // field stays empty.
        if (intent != null && intent.hasExtra("nickname")) {
            String nickname = intent.getStringExtra("nickname");
            editTv.setText(nickname);
        }
    }

    public static void launch(Activity context,String nickname) {
        Intent intent=new Intent(context,MySettingNicknameActivity.class);
        intent.putExtra("nickname", nickname);
        context.startActivity(intent);
    }

    @Override
    public String title() {
        return "修改昵称";
    }
}
