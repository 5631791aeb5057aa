/*
 * Polls a push server for the logged-in user and shows each returned message as a notification.
 * Every onStartCommand reads the STATUS switch and, under a class-wide lock, calls
 * requestPushMessage. That method loads the cached UserInfo via checkLogin, posts a JSON request
 * over TCP and maps the reply's bodies into PushMessage objects for NotificationUtil. The same
 * call sets a one-second wakeup alarm aimed at AlarmReceiver, and onDestroy issues a new start of
 * the service.
 */
package com.star.app.tvhelper.pushservice;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.xutil.task.BackTask;

import com.star.app.core.util.IOUtil;
import com.star.app.core.util.LogUtil;
import com.star.app.core.util.ParseJackson;
import com.star.app.tvhelper.business.TVHelperServiceFactory;
import com.star.app.tvhelper.domain.PushMessage;
import com.star.app.tvhelper.domain.UserInfo;
import com.star.app.tvhelper.domain.dto.PushMessageBody;
import com.star.app.tvhelper.domain.dto.PushMessageRequest;
import com.star.app.tvhelper.domain.dto.PushMessageResponse;
import com.star.app.tvhelper.domain.enums.MessageType;
import com.star.app.tvhelper.util.AlarmReceiver;
import com.star.app.tvhelper.util.NotificationUtil;
import com.star.ott.up.model.enums.TerminalType;
import com.star.ott.up.model.enums.UserType;

import java.util.ArrayList;
import java.util.List;

public class PushMessageService extends Service {

    public void onCreate() {
        super.onCreate();
    }

    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Calling startService on itself before super means a destroyed instance is started again and
     * runs another poll through onStartCommand.
     */
    public void onDestroy() {
        Intent serverIntent = new Intent(this, PushMessageService.class);
        startService(serverIntent);
        super.onDestroy();
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        new BackTask(true) {
            public void onBack() {
                // Locking the class object keeps overlapping starts from running the
                // request-and-notify sequence at the same time.
                synchronized (PushMessageService.class) {
                    try {
                        // STATUS defaults to true, so polling happens unless false has been
                        // stored; an exception anywhere below ends this poll silently, without
                        // notifying.
                        boolean isOpenPushService = TVHelperServiceFactory.receiverMessageSP
                                .getBoolean("STATUS",
                                        true);
                        Log.v("starPush", "starPush-request:---PushMessageService--- ");
                        if (isOpenPushService) {
                            List<PushMessage> pushMessages = requestPushMessage();
                            if (pushMessages != null
                                    && pushMessages.size() > 0) {
                                for (PushMessage pushMessage : pushMessages) {
                                    NotificationUtil.showNotification(
                                            getApplicationContext(), pushMessage);
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        };
        AlarmManager manager = (android.app.AlarmManager) getSystemService(ALARM_SERVICE);
        int delay = 1000;
        long triggerTime = SystemClock.elapsedRealtime() + delay;
        Intent i = new Intent(this, AlarmReceiver.class);
        // The alarm fires about 1000 ms after now on the elapsed-realtime clock and wakes the
        // device. The same intent and request code 0 give the same PendingIntent each time, so a
        // later set replaces the pending alarm instead of adding another.
        PendingIntent pi = PendingIntent.getBroadcast(this, 0, i, 0);
        manager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerTime, pi);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Returns a filled list when the reply carries bodies and an empty list when its body list is
     * empty. It returns null when nobody is logged in, the reply string is empty, the code is not
     * a success code, the body list is null, or anything throws.
     */
    private List<PushMessage> requestPushMessage() {
        try {
            UserInfo userInfo = checkLogin();
            if (userInfo != null) {
                PushMessageRequest pushMessageRequest = new PushMessageRequest();
                pushMessageRequest.setUserNumber(userInfo.getUserNumber());
                pushMessageRequest.setUserType(UserType.TOKEN.getName());
                pushMessageRequest.setTerminalType(TerminalType.MOBILEAPP.getDbNumber());
                String pushMesRequestStr = ParseJackson
                        .parseObjectToLightString(pushMessageRequest);
                String tmp = IOUtil.tcpPost2("msg.example", 8088,
                        pushMesRequestStr);
                if (!TextUtils.isEmpty(tmp)) {
                    PushMessageResponse pushMessageResponse = ParseJackson
                            .parseStringToObject(tmp,
                                    PushMessageResponse.class);
                    // Both "0000" and the older "0" count as success, the same values as
                    // SUCCESS_NEW and SUCCESS_OLD in ErrorCodeType; a null code throws and ends in
                    // null.
                    if (pushMessageResponse.getCode().equals("0000") || pushMessageResponse.getCode().equals("0")) {
                        List<PushMessage> pushMessages = new ArrayList<PushMessage>();
                        List<PushMessageBody> pushMessageBodies = pushMessageResponse
                                .getPushMessage();
                        if (pushMessageBodies != null
                                && pushMessageBodies.size() > 0) {
                            for (PushMessageBody pushMessageBody : pushMessageBodies) {
                                PushMessage pushMessage = new PushMessage();
                                pushMessage.setTopic(pushMessageBody.getTopic());
                                pushMessage.setDescription(pushMessageBody
                                        .getDescription());
                                pushMessage.setMessageType(pushMessageBody
                                        .getMessageType());
                                pushMessage.setPublishDate(pushMessageBody
                                        .getPublishDate());
                                if (pushMessage != null) {
                                    // Each body string is JSON parsed by message type:
                                    // PUSHLIVESUBSCRIPTION into PushLiveSubscription, any other
                                    // type into PushFollowContentBody. For example, two bodies,
                                    // one live subscription and one of another type, yield two
                                    // PushMessages in server order, one carrying each parsed form.
                                    if (pushMessageBody.getMessageType() == MessageType.PUSHLIVESUBSCRIPTION) {// 电视直播
                                        pushMessage
                                                .setPushLiveSubscription(ParseJackson
                                                        .parseStringToObject(
                                                                pushMessageBody.getBody(),
                                                                PushMessage.PushLiveSubscription.class));
                                    } else {
                                        pushMessage
                                                .setPushFollowContentBody(
                                                        ParseJackson
                                                                .parseStringToObject(
                                                                        pushMessageBody.getBody(),
                                                                        PushMessage.PushFollowContentBody.class)
                                                );

                                    }
                                }
                                pushMessages.add(pushMessage);
                            }
                            return pushMessages;
                        } else {
                            if (pushMessageBodies != null
                                    && pushMessageBodies.size() == 0) {
                                return pushMessages;
                            }
                        }
                    }
                }

            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Reads the cached user from the private TAG_TVHELPER_CACHE preferences. An empty or absent
     * USER_INFO means not logged in, and a parse failure is logged and also yields null.
     */
    public UserInfo checkLogin() {
        UserInfo userInfo = null;
        try {
            SharedPreferences sp = getSharedPreferences(
                    "TAG_TVHELPER_CACHE", MODE_PRIVATE);
            String userInfoStr = sp.getString("USER_INFO", "");
            if (!userInfoStr.equals("")) {
                userInfo = ParseJackson.parseStringToObject(userInfoStr, UserInfo.class);
            }
        } catch (Exception e) {
            LogUtil.e(this.getClass().getName(), "error: ", e);
            userInfo = null;
        }
        return userInfo;
    }

}
