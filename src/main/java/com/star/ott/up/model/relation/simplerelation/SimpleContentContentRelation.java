/*
 * Records a parent-child link between two content items by their IDs as a mutable bean; both boxed
 * Long fields stay null until their setters are called.
 */
package com.star.ott.up.model.relation.simplerelation;

public class SimpleContentContentRelation {

    private Long parentContentId;
    private Long childContentId;

    public Long getParentContentId() {
        return parentContentId;
    }

    public void setParentContentId(Long parentContentId) {
        this.parentContentId = parentContentId;
    }

    public Long getChildContentId() {
        return childContentId;
    }

    public void setChildContentId(Long childContentId) {
        this.childContentId = childContentId;
    }
}
