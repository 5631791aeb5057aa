/*
 * Route codes counted up from 0: category, home page info, personal info.
 */
package com.star.app.tvhelper.domain.enums;

/**
 * 0-CATEGORY 1-HOMEPAGEINFO 2-PERSONALINFO
 *
 */
public interface RouteType {
	
	int CATEGORY = 0;
	int HOMEPAGEINFO = CATEGORY+1;
	int PERSONALINFO = HOMEPAGEINFO+1;
}
