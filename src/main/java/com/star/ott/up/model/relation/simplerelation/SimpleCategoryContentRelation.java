package com.star.ott.up.model.relation.simplerelation;

/**
 * The link between a category and its VOD contents. Only named by VodSubData: no reply carries one,
 * and nothing reads one.
 */
public class SimpleCategoryContentRelation {
}
