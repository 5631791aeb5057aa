package com.star.ott.up.model;

import java.io.Serializable;

/**
 * A home page slot. Only named by HomePageInfo and HomePageItemDto: the home reply carries none,
 * and nothing reads one.
 */
public class HomePageInfoPosition implements Serializable {
}
