/*
 * Shows the chat SDK's conversation list for the signed-in user inside this screen. initView sets
 * the title to "history messages" and turns off a static flag on ChattingOperationCustomSample.
 * Only when AppConfig holds a non-empty user id does it fetch the YWIMKit for that id and
 * LoginSampleHelper's app key. It then adds the kit's conversation fragment into the contentasdasd
 * container.
 */
package com.chat;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.chat.helper.ChattingOperationCustomSample;
import com.chat.helper.LoginSampleHelper;
import com.lanrolor.base.R;
import com.lanrolor.base.app.AppConfig;
import com.lanrolor.base.app.BaseActivity;

public class ContractListActivity extends BaseActivity {

    FrameLayout content;

    private YWIMKit mIMKit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contract_list;
    }

    @Override
    protected void initView(View view) {
        setTitle("历史消息");
        content = (FrameLayout) findViewById(R.id.contentasdasd);

        // The field is static, so it stays false for every later reader of it in this process, not
        // just this screen.
        ChattingOperationCustomSample.isShowSendMerch = false;
        // With an empty or missing user id nothing is added and the container stays empty.
        if(!TextUtils.isEmpty(AppConfig.getInstance().getTaobaoUserId())){
            mIMKit = YWAPI.getIMKitInstance(AppConfig.getInstance().getTaobaoUserId(), LoginSampleHelper.APP_KEY);
            if(mIMKit != null){
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();

                // 显示会话列表
                Fragment temp = mIMKit.getConversationFragment();
                // The container id here must be the same one looked up above, or the fragment has
                // no place in this layout.
                fragmentTransaction.add(R.id.contentasdasd, temp);

                fragmentTransaction.commit();
            }

        }
    }

    @Override
    public String getSimpleName() {
        return null;
    }
}
