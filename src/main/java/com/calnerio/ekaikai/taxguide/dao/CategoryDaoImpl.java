/*
 * Room-backed category DAO: both save overloads write list items into the category table through
 * one insert-or-replace adapter inside a transaction, and findById returns LiveData of the items
 * with a given fid that reloads whenever the Category table changes. One query statement is made
 * per findById call and reused by every reload until its computer object is finalized.
 */
package com.calnerio.ekaikai.taxguide.dao;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.calnerio.ekaikai.entity.ListItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 文章分类 (Category) DAO 数据访问层实现.
 * <p>
 */
public class CategoryDaoImpl implements CategoryDao {
  private final RoomDatabase __db;
  private final EntityInsertionAdapter<ListItem> __insertionAdapterOfListItem;
  public CategoryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE replaces a conflicting row instead of failing, so saving fetched items
    // again overwrites the stored copies.
    this.__insertionAdapterOfListItem = new EntityInsertionAdapter<ListItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `category`(`id`,`name`,`description`,`count`,`imgUrl`,`fid`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ListItem value) {
        // Bind indices are 1-based and follow the column order in createQuery; name and
        // description may be null and are bound as SQL NULL, while the int fields are bound as
        // longs.
        stmt.bindLong(1, value.id);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.description == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.description);
        }
        stmt.bindLong(4, value.count);
        stmt.bindLong(5, value.imgUrl);
        stmt.bindLong(6, value.fid);
      }
    };
  }

  @Override
  public void save(ListItem... categories) {
    // If insert throws, setTransactionSuccessful is skipped and endTransaction in finally rolls
    // back, so either every item is saved or none is.
    __db.beginTransaction();
    try {
      __insertionAdapterOfListItem.insert(categories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void save(List<ListItem> categories) {
    // Same all-or-nothing transaction as the varargs overload.
    __db.beginTransaction();
    try {
      __insertionAdapterOfListItem.insert(categories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<ListItem>> findById(int fid) {
    // The statement has one argument, the fid; it is bound once here and kept for every later
    // recompute.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from Category where fid = ?", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, fid);
    return new ComputableLiveData<List<ListItem>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<ListItem> compute() {
        // Registered on the first compute and kept in a field, because addWeakObserver holds only
        // a weak reference and an unreferenced observer could be collected and stop updates.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("Category") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Any change to the Category table marks the data stale, so compute runs again and
              // reloads the whole list.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column indexes are looked up once per query; a missing column throws instead of
          // reading the wrong one.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
          final int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("imgUrl");
          final int _cursorIndexOfFid = _cursor.getColumnIndexOrThrow("fid");
          // No matching rows gives an empty list, not null.
          final List<ListItem> _result = new ArrayList<ListItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ListItem _item;
            _item = new ListItem();
            _item.id = _cursor.getInt(_cursorIndexOfId);
            _item.name = _cursor.getString(_cursorIndexOfName);
            _item.description = _cursor.getString(_cursorIndexOfDescription);
            _item.count = _cursor.getInt(_cursorIndexOfCount);
            _item.imgUrl = _cursor.getInt(_cursorIndexOfImgUrl);
            _item.fid = _cursor.getInt(_cursorIndexOfFid);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is freed even when reading a row throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is released only when this computer is garbage-collected, since
        // every recompute needs it while the LiveData lives.
        _statement.release();
      }
    }.getLiveData();
  }
}
