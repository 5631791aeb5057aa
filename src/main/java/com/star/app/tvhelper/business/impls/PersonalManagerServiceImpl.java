/*
 * Reports and queries a logged-in user's personal records (recently watched, VOD collection and
 * follow, live channel collection and programme subscription) against the server, and keeps the
 * matching flags on the app's content objects in step. Each public method calls
 * checkNetworkAndLogin before its try block, so a missing login reaches the caller as a
 * StarAppException. Any failure inside the try is only logged and yields a null result or a
 * possibly partial list. Report methods build one PersonalInfoDto per item with the init helpers,
 * send the batch through PersonalRequestFromServerUtil, and update local flags only after the send
 * returns. Live collection state is also mirrored in the static
 * TVHelperServiceFactory.collectLiveIds, which the live query rebuilds from the server and the
 * live report adds to, removes from or clears.
 */
package com.star.app.tvhelper.business.impls;

import com.star.app.core.constants.ErrorCodeConstants;
import com.star.app.core.exception.StarAppException;
import com.star.app.core.ui.receiver.NetworkStateReceiver;
import com.star.app.core.util.LogUtil;
import com.star.app.service.PersonalRequestFromServerUtil;
import com.star.app.tvhelper.business.TVHelperServiceFactory;
import com.star.app.tvhelper.business.interfaces.IPersonalManagerService;
import com.star.app.tvhelper.constants.ContentClass;
import com.star.app.tvhelper.domain.Content;
import com.star.app.tvhelper.domain.EpgContent;
import com.star.app.tvhelper.domain.LiveContent;
import com.star.app.tvhelper.domain.UserInfo;
import com.star.app.tvhelper.domain.enums.ContentType;
import com.star.app.tvhelper.domain.spi.AbstractContent;
import com.star.app.tvhelper.util.ConvertContentUpToAppUtil;
import com.star.app.tvhelper.util.ConvertLiveContentUpToAppUtil;
import com.star.ott.up.model.PersonalInfo;
import com.star.ott.up.model.dto.PersonalDto;
import com.star.ott.up.model.dto.PersonalInfoDto;
import com.star.ott.up.model.dto.PersonalResult;
import com.star.ott.up.model.dto.ReportPersonalResult;
import com.star.ott.up.model.dto.TerminalQueryPersonalDataRequest;
import com.star.ott.up.model.dto.UserActionInfo;
import com.star.ott.up.model.enums.OperationType;
import com.star.ott.up.model.enums.PersonalDataType;
import com.star.ott.up.model.enums.PersonalDataType2;
import com.star.ott.up.model.enums.PersonalType;
import com.star.ott.up.model.enums.TerminalType;
import com.star.ott.up.model.enums.UserType;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields of its own; the only state it touches outside its arguments is the static
 * context, service factory and collectLiveIds on TVHelperServiceFactory.
 */
public class PersonalManagerServiceImpl implements IPersonalManagerService {
    @Override
    public ReportPersonalResult reportRecentlyWatch(List<AbstractContent<?>> contents, OperationType operationType, UserActionInfo userActionInfo) {
        // Runs outside the try, so a not-logged-in StarAppException propagates instead of becoming
        // a null result.
        UserInfo userInfo = checkNetworkAndLogin();

        ReportPersonalResult reportPersonalResult = null;

        try {
            // Only DELETE is handled in this batch overload; any other operation type sends
            // nothing and returns null.
            if(operationType == OperationType.DELETE) {
                List<PersonalInfoDto> personalInfoDtos = new ArrayList<PersonalInfoDto>();
                // 没有内容时上报空列表
                if(contents!=null&&contents.size()>0) {
                    for (AbstractContent<?> content : contents) {
                        // With a null pack and zero play time, initReportRecentlyWatchParam takes
                        // its single-content branch and casts each item to Content, so every item
                        // must be a Content or the cast failure is logged and null returned.
                        PersonalInfoDto personalInfoDto = initReportRecentlyWatchParam(null, content, 0, OperationType.DELETE.getDbNumber());
                        personalInfoDtos.add(personalInfoDto);
                    }
                }
                // Unlike the single-item overload, no local recently-watch fields are changed
                // after a batch delete.
                reportPersonalResult = PersonalRequestFromServerUtil.reportPersonalInfoRequest(
                        personalInfoDtos, userInfo.getUserNumber(), UserType.TOKEN.getName(), TerminalType.MOBILEAPP, userActionInfo);
            }
        } catch (Exception e) {
            LogUtil.e(getClass().getName(), "error : ", e);
        }

        return reportPersonalResult;
    }

    /**
     * Checks connectivity first, then asks the security service for the current user; a null user
     * is turned into a NOT_LOGIN StarAppException so callers never see a null UserInfo.
     */
    private UserInfo checkNetworkAndLogin() {
        NetworkStateReceiver.checkNetwork(TVHelperServiceFactory.mContext);
        UserInfo userInfo = TVHelperServiceFactory.tvHelperServiceFactory.getSecurityManagerService().checkLogin();

        if (userInfo == null) {
            throw new StarAppException(ErrorCodeConstants.NOT_LOGIN);
        }
        return userInfo;
    }

    @Override
    public ReportPersonalResult reportRecentlyWatch(AbstractContent<?> packContent, AbstractContent<?> content, int playTime,
                                                    OperationType operationType, UserActionInfo userActionInfo) {
        UserInfo userInfo = checkNetworkAndLogin();

        ReportPersonalResult reportPersonalResult = null;

        try {
            PersonalInfoDto personalInfoDto;
            // CLEAR reports a single record carrying only the operation, the RECENTLYWATCH type,
            // the VOD content class and a timestamp, so packContent and content may both be null
            // in that case.
            if (operationType == OperationType.CLEAR) {
                personalInfoDto = initPersonalInfoDto(operationType.getDbNumber(),PersonalType.RECENTLYWATCH.getDbNumber());
                resetPersonalInfoDto(personalInfoDto,PersonalDataType.VODCONTENT.getDbNumber());
            }else{
                // For ADD or DELETE the record describes one item. If packContent is non-null,
                // content must be non-null too, because its id becomes the child id.
                personalInfoDto = initReportRecentlyWatchParam(packContent, content, playTime,operationType.getDbNumber());
            }
                // The API takes a list even though this overload always sends exactly one record.
                List<PersonalInfoDto> personalInfoDtos = new ArrayList<PersonalInfoDto>();
            personalInfoDtos.add(personalInfoDto);
            // 上报
            reportPersonalResult = PersonalRequestFromServerUtil.reportPersonalInfoRequest(
                    personalInfoDtos, userInfo.getUserNumber(), UserType.TOKEN.getName(),
                    TerminalType.MOBILEAPP, userActionInfo);

            // 更改vod最近播放状态
            changeVODRecentlyWatch(packContent, content, playTime, operationType);
        } catch (Exception e) {
            LogUtil.e(getClass().getName(), "error : ", e);
        }

        // Null when the report call or the local update threw; the local update runs after the
        // send regardless of the server's result code.
        return reportPersonalResult;
    }

    /**
     * Base for every record: sets only the operation and personal type as server numbers; callers
     * attach the PersonalInfo payload.
     */
    private PersonalInfoDto initPersonalInfoDto(int operationTypeInt,int personalType){
        PersonalInfoDto personalInfoDto = new PersonalInfoDto();
        personalInfoDto.setOperationType(operationTypeInt);
        personalInfoDto.setPersonalType(personalType);
        return personalInfoDto;
    }
    /**
     * Attaches a payload with only a content class and the current time and no content id, the
     * form used for CLEAR requests that empty a whole category.
     */
    private void resetPersonalInfoDto(PersonalInfoDto personalInfoDto,int personalDataTypeInt){
        PersonalInfo personalInfo  = new PersonalInfo();
        personalInfo.setContentClass(personalDataTypeInt);
        personalInfo.setRecordTime(System.currentTimeMillis());
        personalInfoDto.setPersonalInfo(personalInfo);
    }
    /**
     * Builds a recently-watched record. Example: pack P (preId "p1") with episode E (preId "e1")
     * gives contentId "p1", childContentId "e1" and class VODPACKCONTENT. A COMPOSITE content
     * without a pack reports its own last-played id as the child. Any other content type reports
     * as VODCONTENT with no child.
     */
    private PersonalInfoDto initReportRecentlyWatchParam(AbstractContent<?> packContent, AbstractContent<?> content, int playTime,int operationTypeInt) {
        PersonalInfoDto personalInfoDto =initPersonalInfoDto(operationTypeInt,PersonalType.RECENTLYWATCH.getDbNumber());

        PersonalInfo personalInfo  = new PersonalInfo();
        // The payload is attached before it is filled; the setters below still reach it through
        // the same reference.
        personalInfoDto.setPersonalInfo(personalInfo);
        personalInfo.setPlayTime(playTime);
        personalInfo.setRecordTime(System.currentTimeMillis());
        if (packContent != null) {
            personalInfo.setContentId(packContent.getPreId());
            personalInfo.setContentName(packContent.getName());
            personalInfo.setChildContentId(content.getPreId());
            personalInfo.setContentClass(PersonalDataType.VODPACKCONTENT.getDbNumber());
        } else {
            personalInfo.setContentId(content.getPreId());
            personalInfo.setContentName(content.getName());
            // Without a pack, content must be a Content instance, because this cast runs for every
            // type.
            if (((Content) content).getContentType() == ContentType.COMPOSITE) {
                personalInfo.setChildContentId(((Content) content).getLastPlayId());
                personalInfo.setContentClass(PersonalDataType.VODPACKCONTENT.getDbNumber());
            } else {
                personalInfo.setContentClass(PersonalDataType.VODCONTENT.getDbNumber());
            }
        }
        return personalInfoDto;
    }

    /**
     * Mirrors the report locally: a pack remembers which child was last played and where, a
     * standalone item only its position. CLEAR changes nothing, and both arguments are cast to
     * Content.
     */
    private void changeVODRecentlyWatch(AbstractContent<?> packContent, AbstractContent<?> content, int playTime, OperationType operationType) {
        if (operationType != OperationType.CLEAR) {
            if (packContent != null) {
                ((Content) packContent).setLastPlayId(content.getPreId());
                ((Content) packContent).setLastPlayTime(playTime);
            } else {
                ((Content) content).setLastPlayTime(playTime);
            }
        }
    }

    @Override
    public ReportPersonalResult reportMyVODCollection(List<Content> contents, OperationType operationType, UserActionInfo userActionInfo) {
        // Collection and follow share one path; only the personal type sent and the flag toggled
        // afterwards differ.
        int personalType = PersonalType.COLLECTION.getDbNumber();
        boolean isCollection = true;
        return reportVODCollectAndFollow(contents, operationType, personalType, isCollection, userActionInfo);
    }


    /**
     * isCollection chooses whether changeVODPersonalStatus updates the collection flag or the
     * follow flag. On CLEAR, contents is never iterated here or in changeVODPersonalStatus, so it
     * may be null.
     */
    private ReportPersonalResult reportVODCollectAndFollow(List<Content> contents, OperationType operationType, int personalType, boolean isCollection, UserActionInfo userActionInfo) {
        UserInfo userInfo = checkNetworkAndLogin();
        ReportPersonalResult reportPersonalResult = null;
        try {
            List<PersonalInfoDto> personalInfoDtos = new ArrayList<PersonalInfoDto>();
            if(operationType == OperationType.CLEAR) {
                // 上报清空
                PersonalInfoDto personalInfoDto = initPersonalInfoDto(OperationType.CLEAR.getDbNumber(), personalType);
                // Clears are tagged with the VOD content class even though collected items may be
                // packs.
                resetPersonalInfoDto(personalInfoDto,PersonalDataType.VODCONTENT.getDbNumber());
                personalInfoDtos.add(personalInfoDto);
            }else{
                // For ADD and DELETE, contents must be non-null; an empty list still sends an
                // empty batch.
                for (Content content : contents) {
                    PersonalInfoDto personalInfoDto = initReportVODCollectionParam(content,operationType.getDbNumber(),personalType);
                    personalInfoDtos.add(personalInfoDto);
                }

            }
            reportPersonalResult = PersonalRequestFromServerUtil.reportPersonalInfoRequest(personalInfoDtos,
                    userInfo.getUserNumber(), UserType.TOKEN.getName(), TerminalType.MOBILEAPP, userActionInfo);
            // Runs only if the send did not throw, and whatever code the server returned.
            changeVODPersonalStatus(contents, operationType, isCollection);
        } catch (Exception e) {
            LogUtil.e(getClass().getName(), "error : ", e);
        }

        return reportPersonalResult;
    }

    /**
     * ATOM items report as VODCONTENT; every other content type, COMPOSITE included, reports as
     * VODPACKCONTENT.
     */
    private PersonalInfoDto initReportVODCollectionParam(Content content,int operationTypeInt,int personalTypeInt) {
        PersonalInfoDto personalInfoDto = initPersonalInfoDto(operationTypeInt,personalTypeInt);

        PersonalInfo personalInfo  = new PersonalInfo();
        personalInfoDto.setPersonalInfo(personalInfo);
        personalInfo.setContentId(content.getPreId());
        personalInfo.setContentName(content.getName());
        personalInfo.setRecordTime(System.currentTimeMillis());
        if (content.getContentType() == ContentType.ATOM) {
            personalInfo.setContentClass(PersonalDataType.VODCONTENT.getDbNumber());
        } else {
            personalInfo.setContentClass(PersonalDataType.VODPACKCONTENT.getDbNumber());
        }
        return personalInfoDto;
    }

    /**
     * Only ADD sets and only DELETE unsets the chosen flag; CLEAR or any other type leaves the
     * objects unchanged.
     */
    private void changeVODPersonalStatus(List<Content> contents, OperationType operationType, boolean isCollection) {
        if (operationType == OperationType.ADD) {
            for (Content content : contents) {
                if (isCollection) {
                    content.setIsCollection(true);
                } else {
                    content.setIsFollow(true);
                }
            }
        } else if (operationType == OperationType.DELETE) {
            for (Content content : contents) {
                if (isCollection) {
                    content.setIsCollection(false);
                } else {
                    content.setIsFollow(false);
                }
            }
        }
    }

    @Override
    public ReportPersonalResult reportMyLiveCollection(List<LiveContent> liveContents, OperationType operationType, UserActionInfo userActionInfo) {
        UserInfo userInfo = checkNetworkAndLogin();
        ReportPersonalResult reportPersonalResult = null;
        try {
            List<PersonalInfoDto> personalInfoDtos = new ArrayList<PersonalInfoDto>();
            // Clearing live collections sends one category-wide record with the LIVECHANNEL class,
            // so liveContents may be null here.
            if (operationType == OperationType.CLEAR) {
                PersonalInfoDto personalInfoDto = initPersonalInfoDto(OperationType.CLEAR.getDbNumber(),PersonalType.COLLECTION.getDbNumber());
                resetPersonalInfoDto(personalInfoDto,PersonalDataType.LIVECHANNEL.getDbNumber());
                personalInfoDtos.add(personalInfoDto);

            } else {
                for (LiveContent liveContent : liveContents) {
                    PersonalInfoDto personalInfoDto = initReportLiveCollectionParam(liveContent, operationType.getDbNumber());
                    personalInfoDtos.add(personalInfoDto);
                }
            }
            reportPersonalResult = PersonalRequestFromServerUtil.reportPersonalInfoRequest(personalInfoDtos,
                    userInfo.getUserNumber(), UserType.TOKEN.getName(), TerminalType.MOBILEAPP, userActionInfo);
            // 修改状态
            changeLiveChannelCollection(liveContents, operationType);
        } catch (Exception e) {
            LogUtil.e(getClass().getName(), "error : ", e);
        }
        return reportPersonalResult;
    }

    /**
     * Each channel becomes one COLLECTION record keyed by its preId with the LIVECHANNEL class; no
     * child id or play time is set.
     */
    private PersonalInfoDto initReportLiveCollectionParam(LiveContent liveChannel,int operationTypeInt) {
        PersonalInfoDto personalInfoDto =initPersonalInfoDto(operationTypeInt,PersonalType.COLLECTION.getDbNumber());

        PersonalInfo personalInfo  = new PersonalInfo();
        personalInfo.setContentId(liveChannel.getPreId());
        personalInfo.setContentName(liveChannel.getName());
        personalInfo.setContentClass(PersonalDataType.LIVECHANNEL.getDbNumber());
        personalInfo.setRecordTime(System.currentTimeMillis());
        personalInfoDto.setPersonalInfo(personalInfo);
        return personalInfoDto;
    }

    /**
     * Keeps the static id collection consistent with the report. ADD and DELETE add or remove each
     * channel's preId and set its flag; any other type, CLEAR included, empties the whole
     * collection without touching liveContents.
     */
    private void changeLiveChannelCollection(List<LiveContent> liveContents, OperationType operationType) {
        if (operationType == OperationType.ADD) {
            for (LiveContent liveContent : liveContents) {
                TVHelperServiceFactory.collectLiveIds.add(liveContent.getPreId());
                liveContent.setIsCollection(true);
            }
        } else if (operationType == OperationType.DELETE) {
            for (LiveContent liveContent : liveContents) {
                TVHelperServiceFactory.collectLiveIds.remove(liveContent.getPreId());
                liveContent.setIsCollection(false);
            }
        } else {
            TVHelperServiceFactory.collectLiveIds.clear();
        }
    }

    @Override
    public ReportPersonalResult reportMyLiveSubscription(LiveContent liveContent, List<EpgContent> epgContents, OperationType operationType, UserActionInfo userActionInfo) {
        UserInfo userInfo = checkNetworkAndLogin();
        ReportPersonalResult reportPersonalResult = null;
        try {
            // CLEAR sends nothing and returns null, leaving every subscription flag as it was.
            if (operationType == OperationType.CLEAR) {
                // 清空时不上报
                reportPersonalResult = null;
            } else {
                List<PersonalInfoDto> personalInfoDtos = new ArrayList<PersonalInfoDto>();
                // One record per programme, all under the same channel: the channel supplies
                // contentId and name, the programme supplies the child id, child name and its
                // start and end times.
                for (EpgContent epgContent : epgContents) {
                    PersonalInfoDto personalInfoDto = initPersonalInfoDto(operationType.getDbNumber(),PersonalType.LIVESUBSCRIPTION.getDbNumber());

                    PersonalInfo personalInfo  = new PersonalInfo();
                    // The class here comes from the app's ContentClass constant, not from
                    // PersonalDataType as in the other builders.
                    personalInfo.setContentClass(ContentClass.LIVECHANNEL);

                    personalInfo.setContentId(liveContent.getPreId());
                    personalInfo.setContentName(liveContent.getName());

                    personalInfo.setChildContentId(epgContent.getPreId());
                    personalInfo.setChildContentName(epgContent.getName());

                    personalInfo.setDateStart(epgContent.getStartTime());
                    personalInfo.setDateEnd(epgContent.getEndTime());

                    personalInfo.setRecordTime(System.currentTimeMillis());
                    personalInfoDto.setPersonalInfo(personalInfo);
                    personalInfoDtos.add(personalInfoDto);
                }
                // 上报就有内容，没内容就不上报了
                if (personalInfoDtos.size() > 0) {
                    reportPersonalResult = PersonalRequestFromServerUtil.reportPersonalInfoRequest(personalInfoDtos,
                            userInfo.getUserNumber(), UserType.TOKEN.getName(), TerminalType.MOBILEAPP, userActionInfo);
                    // 修改状态，仅在服务器接受时（"0403" 拒绝已开始的节目）
                    if ("0000".equals(reportPersonalResult.getCode()) || "0".equals(reportPersonalResult.getCode())) {
                        changeLiveSubscriptionStatus(epgContents, operationType);
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(getClass().getName(), "error : ", e);
        }

        return reportPersonalResult;
    }

    /**
     * ADD marks every programme subscribed; any other type reaching here, in practice DELETE since
     * CLEAR returns earlier, marks them unsubscribed.
     */
    private void changeLiveSubscriptionStatus(List<EpgContent> epgContents, OperationType operationType) {
        if (operationType == OperationType.ADD) {
            for (EpgContent content : epgContents) {
                content.setSubscription(true);
            }
        } else {
            for (EpgContent content : epgContents) {
                content.setSubscription(false);
            }
        }
    }

    @Override
    public ReportPersonalResult reportMyVODFollow(List<Content> contents, OperationType operationType, UserActionInfo userActionInfo) {
        // Same path as reportMyVODCollection with isCollection false, so the follow flag is
        // toggled instead.
        int personalType = PersonalType.VODFOLLOW.getDbNumber();
        boolean isCollection = false;
        return reportVODCollectAndFollow(contents, operationType, personalType, isCollection, userActionInfo);
    }

    @Override
    public List<Content> queryRecentlyWatch(int pageStart, int pageNumbers, int sizeOfEachPage) {
        // The three VOD queries differ only in the personal type passed; all of them use the
        // VODANDPACK content class.
        int searchPersonalType = PersonalType.RECENTLYWATCH.getDbNumber();
        return getVODPersonalContents(pageStart, pageNumbers, sizeOfEachPage, searchPersonalType);
    }

    @Override
    public List<Content> queryMyVODCollection(int pageStart, int pageNumbers, int sizeOfEachPage) {
        int searchPersonalType = PersonalType.COLLECTION.getDbNumber();
        return getVODPersonalContents(pageStart, pageNumbers, sizeOfEachPage, searchPersonalType);
    }

    /**
     * Sends one paged query and converts each returned summary into a Content, copying the
     * record's status onto it. An exception whose message is exactly "8" becomes TOKEN_INVALIDATE.
     */
    private List<Content> getVODPersonalContents(int pageStart, int pageNumbers, int sizeOfEachPage, int searchPersonalType) {
        UserInfo userInfo = checkNetworkAndLogin();

        List<Content> vodItems = new ArrayList<>();
        try {

            TerminalQueryPersonalDataRequest queryPersonalData = initQueryPersonalInfoParam(pageStart, pageNumbers, sizeOfEachPage,
                    PersonalDataType2.VODANDPACK.getDbNumber(),searchPersonalType    , userInfo.getUserNumber());
            PersonalResult personalResult = PersonalRequestFromServerUtil.queryPersonalInfoRequest(queryPersonalData);

            List<PersonalDto> personalDtos = personalResult.getPersonalDtos();
            for (PersonalDto personalDto : personalDtos) {
                Content vodItem = ConvertContentUpToAppUtil.initVODItem(personalDto.getSumContent());
                vodItem.setStatus(personalDto.getStatus());
                vodItems.add(vodItem);
            }

        } catch (Exception e) {
            LogUtil.e(getClass().getName(), "error : ", e);
            // 除错误码8外返回无数据
            if ("8".equals(e.getMessage())) {
                throw new StarAppException(ErrorCodeConstants.TOKEN_INVALIDATE);
            }
        }

        // May be partial if conversion failed part-way, since items added before the failure are
        // kept.
        return vodItems;
    }

    /**
     * The terminal type goes out as the decimal string of MOBILEAPP's number, while the user type
     * is the TOKEN name, the same one the reports use.
     */
    private TerminalQueryPersonalDataRequest initQueryPersonalInfoParam(int pageStart, int pageNumbers, int sizeOfEachPage,
                                                int personalDataTypeInt,int personalTypeInt, String userNumber) {
        TerminalQueryPersonalDataRequest queryPersonalData = new TerminalQueryPersonalDataRequest();
        queryPersonalData.setUserNumber(userNumber);
        queryPersonalData.setUserType(UserType.TOKEN.getName());
        queryPersonalData.setTerminalType("" + TerminalType.MOBILEAPP.getDbNumber());

        queryPersonalData.setContentClass(personalDataTypeInt);
        queryPersonalData.setPersonalType(personalTypeInt);
        queryPersonalData.setPageStart(pageStart);
        queryPersonalData.setPageNumbers(pageNumbers);
        queryPersonalData.setSizeOfEachPage(sizeOfEachPage);
        return queryPersonalData;
    }

    @Override
    public List<LiveContent> queryMyLiveCollection(int pageStart, int pageNumbers, int sizeOfEachPage) {
        // The login check runs outside the try, so NOT_LOGIN always propagates, unlike query
        // failures.
        UserInfo userInfo = checkNetworkAndLogin();

        List<LiveContent> liveContents = new ArrayList<>();
        try {
            TerminalQueryPersonalDataRequest queryPersonalData = initQueryPersonalInfoParam(pageStart, pageNumbers, sizeOfEachPage,
                    PersonalDataType2.LIVECHANNEL.getDbNumber(), PersonalType.COLLECTION.getDbNumber(), userInfo.getUserNumber());
            PersonalResult personalResult = PersonalRequestFromServerUtil.queryPersonalInfoRequest(queryPersonalData);

            // 清空原有id列表
            TVHelperServiceFactory.collectLiveIds.clear();

            List<PersonalDto> personalDtos = personalResult.getPersonalDtos();
            for (PersonalDto personalDto : personalDtos) {
                com.star.ott.up.model.LiveContent upLiveContent = personalDto.getLiveContent();
                // The id comes from the server model's getId, while changeLiveChannelCollection
                // uses the app model's getPreId; both write to the same shared collection.
                TVHelperServiceFactory.collectLiveIds.add(upLiveContent.getId());
                LiveContent liveChannel = ConvertLiveContentUpToAppUtil.initLiveContent(upLiveContent);
                // The app object carries the status from the personal record, not from the channel
                // data.
                liveChannel.setStatus(personalDto.getStatus());
                liveContents.add(liveChannel);
            }
        } catch (Exception e) {
            LogUtil.e(getClass().getName(), "error : ", e);
            // The same "8" rule as the VOD queries applies; any other failure returns the channels
            // converted so far.
            if ("8".equals(e.getMessage())) {
                throw new StarAppException(ErrorCodeConstants.TOKEN_INVALIDATE);
            }
        }

        return liveContents;
    }

    @Override
    public List<Content> queryMyVODFollow(int pageStart, int pageNumbers, int sizeOfEachPage) {
        // Shares getVODPersonalContents with the other VOD queries, selecting follow records by
        // their personal type.
        int searchPersonalType = PersonalType.VODFOLLOW.getDbNumber();
        return getVODPersonalContents(pageStart, pageNumbers, sizeOfEachPage, searchPersonalType);
    }
}
