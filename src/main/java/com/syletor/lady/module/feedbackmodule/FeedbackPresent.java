/*
 * Sends feedback through UserRequest together with the local user id, and tells the user the
 * outcome with a toast. Only a reply with retcode 1 counts as success and triggers the operation's
 * afterSubmit; any other code leaves the screen open.
 */
package com.syletor.lady.module.feedbackmodule;

import com.syletor.lady.application.PinkApplication;
import com.syletor.lady.module.basemodule.BasePresent;
import com.syletor.lady.net.model.ResponseHeaderEntity;
import com.syletor.lady.net.request.UserRequest;
import com.syletor.lady.utils.ToastUtils;
import com.syletor.lady.widget.BaseSubscriber;

public class FeedbackPresent extends BasePresent{

    private final FeedbackOperation operation;
    private UserRequest userRequest;

    public FeedbackPresent(FeedbackOperation operation){
        this.operation = operation;
        this.userRequest = new UserRequest();
    }

    public void submit(String mail, String text, String image) {
        userRequest.feedback(new BaseSubscriber<ResponseHeaderEntity>() {
            @Override
            public void onNext(ResponseHeaderEntity responseHeaderEntity) {
                if (responseHeaderEntity.getRetcode() == 1) {
                    ToastUtils.showShort("感谢您的反馈~");
                    operation.afterSubmit();
                } else {
                    ToastUtils.showShort("服务器有点堵车");
                }
            }
        }, PinkApplication.getInstance().getLocalUserId(), mail, text, image);
    }

}
