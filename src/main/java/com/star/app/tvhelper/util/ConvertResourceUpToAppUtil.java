/*
 * Turns server resource records into app resources: one poster per content, and one playable entry
 * per video resource. The live overload also carries time-shift and catch-up URLs alongside the
 * unicast URL.
 */
package com.star.app.tvhelper.util;

import com.star.app.tvhelper.domain.ImageResource;
import com.star.app.tvhelper.domain.LiveResource;
import com.star.app.tvhelper.domain.VideoResource;
import com.star.ott.up.model.AtomPosterResource;
import com.star.ott.up.model.AtomVideoResource;
import com.star.ott.up.model.Content;
import com.star.ott.up.model.LiveContent;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * @ClassName: ConvertResourceUpToAppUtil
 * @Description: 资源转换工具类(视频，海报)
 */
public class ConvertResourceUpToAppUtil {

    /**
     * Keeps a single poster, the one PosterUtil.getMaxIdPoster returns, copying its resolutions
     * and URL; when that is null the result is an empty list, never null.
     */
    public static List<ImageResource> initPosterResource(Set<AtomPosterResource> posters) {
        List<ImageResource> atomPosterResource = new ArrayList<ImageResource>();
        AtomPosterResource maxIdPoster = PosterUtil.getMaxIdPoster(posters);
        if (maxIdPoster != null) {
            ImageResource ir = new ImageResource();
            ir.setHorizontalResolution(maxIdPoster.getHorizontalResolution());
            ir.setVerticalResolution(maxIdPoster.getVerticalResolution());
            ir.setImageURL(maxIdPoster.getResourceURL());
            atomPosterResource.add(ir);
        }
        return atomPosterResource;
    }

    /**
     * 取视频列表
     */
    public static List<VideoResource> initVideoResource(Content content) {
        // Builds one VideoResource per atom video resource, in the iteration order of the Set.
        List<VideoResource> videoResource = new ArrayList<VideoResource>();
        Set<AtomVideoResource> atomVideoResources = content.getAtomVideoResources();
        VideoResource vr;
        for (AtomVideoResource atomVideoResource : atomVideoResources) {
            vr = new VideoResource();
            // A missing video rate becomes 0 so the rate is always set.
            vr.setVideoRate(atomVideoResource.getVideorate() == null ? 0 : atomVideoResource
                    .getVideorate());
            vr.setPlayURL(atomVideoResource.getPlayURL());
            vr.setPreId(atomVideoResource.getId());
            videoResource.add(vr);
        }
        return videoResource;
    }

    /**
     * 取视频列表
     */
    public static List<LiveResource> initVideoResource(LiveContent content) {
        // Any call whose argument has the static type LiveContent picks this overload; each entry
        // maps playURL to the unicast URL, shift and back URLs to time-shift and catch-up.
        List<LiveResource> liveResources = new ArrayList<LiveResource>();
        Set<AtomVideoResource> atomVideoResources = content.getAtomVideoResources();
        LiveResource vr;
        for (AtomVideoResource atomVideoResource : atomVideoResources) {
            vr = new LiveResource();
            vr.setVideoRate(atomVideoResource.getVideorate() == null ? 0 : atomVideoResource
                    .getVideorate());
            vr.setUnicastURL(atomVideoResource.getPlayURL());
            vr.setTimeShiftURL(atomVideoResource.getShiftPlayURL());
            vr.setCatchupURL(atomVideoResource.getBackPlayURL());
            vr.setPreId(atomVideoResource.getId());
            liveResources.add(vr);
        }
        return liveResources;
    }
}
