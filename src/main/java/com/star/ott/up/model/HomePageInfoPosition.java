package com.star.ott.up.model;

/**
 * 首页运营位。 Only named by HomePageInfo and HomePageItemDto: the home reply carries none, and
 * nothing reads one.
 */
public class HomePageInfoPosition {
}
