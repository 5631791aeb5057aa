package com.star.app.tvhelper.domain.dto;

import java.util.List;

/**
 * 推送消息查询结果
 */
public class PushMessageResponse {

    /** 返回码, "0000"/"0" 为成功 */
    private String code;

    /** 推送消息列表 */
    private List<PushMessageBody> pushMessage;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<PushMessageBody> getPushMessage() {
        return pushMessage;
    }

    public void setPushMessage(List<PushMessageBody> pushMessage) {
        this.pushMessage = pushMessage;
    }

}
