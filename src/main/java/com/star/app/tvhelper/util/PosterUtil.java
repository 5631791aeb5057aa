/*
 * Chooses one poster from a content's poster set by comparing ids.
 */
package com.star.app.tvhelper.util;

import com.star.ott.up.model.AtomPosterResource;

import java.util.Set;

/**
 * 海报选择.
 */
public class PosterUtil {

	/** The poster with the largest id (a null id counts lowest); null for a null or empty set. */
	public static AtomPosterResource getMaxIdPoster(Set<AtomPosterResource> posters) {
		AtomPosterResource max = null;
		if (posters == null) {
			return null;
		}
		for (AtomPosterResource poster : posters) {
			if (poster == null) {
				continue;
			}
			// Ties keep the poster seen first, so Set order decides them. A null-id poster is
			// taken only while nothing has been chosen, so ids {null, 5, 9} give 9 in any order.
			if (max == null || (poster.getId() != null
					&& (max.getId() == null || poster.getId().longValue() > max.getId().longValue()))) {
				max = poster;
			}
		}
		return max;
	}
}
