/*
 * Carries the inputs of one authorization check: who the user is, what content is being played,
 * how it is played and on which terminal. It is a serializable bean of plain getters and setters
 * with no checks, so any field may be null when it is read.
 */
package com.star.app.tvhelper.domain.dto;

import com.star.ott.up.model.dto.UserActionInfo;
import com.star.ott.up.model.enums.ContentType;

import java.io.Serializable;

/**
 * Serializable only as far as its field types allow: a non-null UserActionInfo or ContentType must
 * itself be serializable, or writing this object throws NotSerializableException.
 */
public class AuthorizationRequest implements Serializable {
    private String userNumber;

    private String userType;

    private UserActionInfo userActionInfo;

    /**
     * contentId names the parent content and childContentId one item inside it; lastChildContentID
     * below keeps the previous item alongside them.
     */
    private Long contentId;

    private ContentType contentType;

    private Long childContentId;

    private String playType;

    /**
     * Boxed Long, so an unset id is null, and unboxing it to long throws NullPointerException.
     */
    private Long resourceID;

    /**
     * A String here, while PrePayOrderRequest keeps its terminal type as an int.
     */
    private String terminalType;

    /**
     * 上一节目的ID
     */
    private Long lastChildContentID;

    public Long getContentId() {
        return contentId;
    }

    public void setContentId(Long contentId) {
        this.contentId = contentId;
    }

    public ContentType getContentType() {
        return contentType;
    }

    public Long getChildContentId() {
        return childContentId;
    }

    public void setChildContentId(Long childContentId) {
        this.childContentId = childContentId;
    }

    public void setContentType(ContentType contentType) {
        this.contentType = contentType;
    }

    public String getPlayType() {
        return playType;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    public Long getResourceID() {
        return resourceID;
    }

    public void setResourceID(Long resourceID) {
        this.resourceID = resourceID;
    }

    public String getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    public String getUserNumber() {
        return userNumber;
    }

    public void setUserNumber(String userNumber) {
        this.userNumber = userNumber;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public UserActionInfo getUserActionInfo() {
        return userActionInfo;
    }

    public void setUserActionInfo(UserActionInfo userActionInfo) {
        this.userActionInfo = userActionInfo;
    }

    public Long getLastChildContentID() {
        return lastChildContentID;
    }

    public void setLastChildContentID(Long lastChildContentID) {
        this.lastChildContentID = lastChildContentID;
    }

    @Override
    public String toString() {
        return super.toString();
    }


}
