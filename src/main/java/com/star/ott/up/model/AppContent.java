/*
 * Adds no fields; only its serialVersionUID differs from the base.
 */
package com.star.ott.up.model;

/**
 * 应用内容，只有AbstractContent的ID和名称。
 */
public class AppContent extends AbstractContent {
    private static final long serialVersionUID = -1299000890588035645L;
}
