package com.star.app.tvhelper.domain.dto;

import java.util.Date;

/**
 * 服务端推送的一条消息
 */
public class PushMessageBody {

    /** 标题 */
    private String topic;

    /** 内容 */
    private String description;

    /** 消息类型, enums.MessageType */
    private int messageType;

    /** 发布时间 */
    private Date publishDate;

    /** The message body, JSON text of a PushMessage.PushLiveSubscription or PushFollowContentBody */
    private String body;

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public Date getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(Date publishDate) {
        this.publishDate = publishDate;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

}
