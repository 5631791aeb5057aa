package com.star.app.tvhelper.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * A push message. messageType follows enums.MessageType: 0 carries a PushLiveSubscription, any
 * other type a PushFollowContentBody.
 */
public class PushMessage implements Serializable {

    private static final long serialVersionUID = -5093877411261290471L;

    private String topic;

    private String description;

    private int messageType;

    private Date publishDate;

    private PushLiveSubscription pushLiveSubscription;

    private PushFollowContentBody pushFollowContentBody;

    /**
     * 直播预约提醒
     */
    public static class PushLiveSubscription implements Serializable {

        private static final long serialVersionUID = 8262047813354927115L;

        /**
         * 预约节目所在频道的ID
         */
        private Long liveContentId;

        public Long getLiveContentId() {
            return liveContentId;
        }

        public void setLiveContentId(Long liveContentId) {
            this.liveContentId = liveContentId;
        }
    }

    /**
     * 点播追看更新提醒
     */
    public static class PushFollowContentBody implements Serializable {

        private static final long serialVersionUID = -1247580023915688349L;
    }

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

    public void setPublishDate(Date publishDate) {
        this.publishDate = publishDate;
    }

    public PushLiveSubscription getPushLiveSubscription() {
        return pushLiveSubscription;
    }

    public void setPushLiveSubscription(PushLiveSubscription pushLiveSubscription) {
        this.pushLiveSubscription = pushLiveSubscription;
    }

    public void setPushFollowContentBody(PushFollowContentBody pushFollowContentBody) {
        this.pushFollowContentBody = pushFollowContentBody;
    }

}
