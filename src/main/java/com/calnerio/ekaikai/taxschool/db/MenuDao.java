package com.calnerio.ekaikai.taxschool.db;

import android.arch.lifecycle.LiveData;

import com.calnerio.ekaikai.taxschool.bean.FindMenu;

import java.util.List;

/**
 * Storage of the find tab's menus (table Menu). findAll follows table changes, while queryAll
 * returns a single snapshot.
 */
public interface MenuDao {

    void save(List<FindMenu> menus);

    void delete(List<FindMenu> menus);

    LiveData<List<FindMenu>> findAll();

    List<FindMenu> queryAll();
}
