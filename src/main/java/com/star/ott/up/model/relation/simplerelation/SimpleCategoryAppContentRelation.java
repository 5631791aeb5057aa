package com.star.ott.up.model.relation.simplerelation;

/**
 * 栏目下应用内容中间关联。 Only named by AppSubData: no reply carries one, and nothing reads one.
 */
public class SimpleCategoryAppContentRelation {
}
