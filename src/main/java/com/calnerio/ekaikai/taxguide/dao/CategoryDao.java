/*
 * Data access contract for category list items: save several at once, as varargs or a list, and
 * observe the items with a given fid as LiveData.
 */
package com.calnerio.ekaikai.taxguide.dao;

import android.arch.lifecycle.LiveData;

import com.calnerio.ekaikai.entity.ListItem;

import java.util.List;

public interface CategoryDao {

    void save(ListItem... categories);

    void save(List<ListItem> categories);

    LiveData<List<ListItem>> findById(int fid);
}
