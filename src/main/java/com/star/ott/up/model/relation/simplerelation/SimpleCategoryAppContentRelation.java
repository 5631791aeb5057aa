package com.star.ott.up.model.relation.simplerelation;

import java.io.Serializable;

/**
 * The link between a category and its app contents. Only named by AppSubData: no reply carries one,
 * and nothing reads one.
 */
public class SimpleCategoryAppContentRelation implements Serializable {
}
