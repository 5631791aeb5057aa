/*
 * Copies server programme records into the app's EpgContent list; both methods append to the
 * caller's list and leave it untouched on null or empty input.
 */
package com.star.app.tvhelper.util;

import com.star.app.tvhelper.domain.EpgContent;
import com.star.ott.up.model.SumContent;

import java.util.List;

/**
 * @ClassName: ConvertLiveEpgUpToAppUtil
 * @Description: 频道节目单工具类
 */
public class ConvertLiveEpgUpToAppUtil {

    /**
     * Appends, never clears, so calling twice with the same data duplicates entries; only start,
     * end and name are copied.
     */
    public static void addEpgs(List<EpgContent> epgContents,
            List<com.star.ott.up.model.Content> serverContents) {
        if (serverContents != null && serverContents.size() > 0) {
            for (com.star.ott.up.model.Content content : serverContents) {
                EpgContent epgContent = new EpgContent();
                epgContent.setStartTime(content.getDateStart());
                epgContent.setEndTime(content.getDateEnd());
                epgContent.setName(content.getName());
                epgContents.add(epgContent);
            }
        }
    }

    /**
     * Despite its name this also appends; unlike addEpgs it also copies the programme id and
     * subscription value.
     */
    public static void initEpgs(List<EpgContent> epgContents,
            List<com.star.ott.up.model.SumContent> serverSumContents) {
        if (serverSumContents != null && serverSumContents.size() > 0) {
            for (SumContent sumContent : serverSumContents) {
                EpgContent epgContent = new EpgContent();
                epgContent.setPreId(sumContent.getId());
                epgContent.setName(sumContent.getName());
                epgContent.setStartTime(sumContent.getDateStart());
                epgContent.setEndTime(sumContent.getDateEnd());
                epgContent.setSubscription(sumContent.getSubscription());
                epgContents.add(epgContent);
            }
        }
    }

}
