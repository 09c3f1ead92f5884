package com.calvitec.android.model;

/**
 * Item type to distinguish between a Header or a regular entry.
 */
public interface ItemType<T> {
    int TYPE_ITEM = 1;
    int TYPE_HEADER = 2;

    int getType();

    T getObject();
}
