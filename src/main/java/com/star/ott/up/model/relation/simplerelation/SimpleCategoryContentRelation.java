package com.star.ott.up.model.relation.simplerelation;

/**
 * 栏目下点播内容中间关联。 Only named by VodSubData: no reply carries one, and nothing reads one.
 */
public class SimpleCategoryContentRelation {
}
