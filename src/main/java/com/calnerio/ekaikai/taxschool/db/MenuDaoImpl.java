/*
 * Persists the find tab's menus through two statement adapters built once in the constructor: one
 * writes rows with INSERT OR REPLACE, the other deletes by key. save and delete each run their
 * whole list inside one transaction, so if any row fails, none of the batch is kept. findAll and
 * queryAll run the same ordered select and share readMenus to turn cursor rows into FindMenu
 * objects. findAll also registers with the database's invalidation tracker, so its LiveData
 * recomputes whenever the Menu table changes.
 */
package com.calnerio.ekaikai.taxschool.db;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.calnerio.ekaikai.taxschool.bean.FindMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Implements MenuDao on a RoomDatabase over the Menu table. Rows are keyed by the autoincremented
 * key: a menu saved with key 0 gets a new key, and deletion goes by key.
 */
public class MenuDaoImpl implements MenuDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<FindMenu> insertionAdapter;

    private final EntityDeletionOrUpdateAdapter<FindMenu> deletionAdapter;

    public MenuDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<FindMenu>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns a key of 0 into NULL so SQLite assigns a fresh key, while a
                // key already in the table makes REPLACE overwrite that row.
                return "INSERT OR REPLACE INTO `Menu`(`id`,`key`,`site`,`parent`,`name`,`description`,`image`) VALUES (?,nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FindMenu value) {
                // Bind positions follow the column list in the query: 1 id, 2 key, 3 site, 4
                // parent, 5 name, 6 description, 7 image.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.key);
                // Each nullable string goes through bindNull rather than bindString, so a missing
                // field is stored as SQL NULL.
                if (value.getSite() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getSite());
                }
                stmt.bindLong(4, value.getParent());
                if (value.getName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getName());
                }
                if (value.getDescription() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getDescription());
                }
                if (value.getImage() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getImage());
                }
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<FindMenu>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `Menu` WHERE `key` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FindMenu value) {
                // Only the key is bound, so delete needs menus whose key readMenus filled in; a
                // menu made with the constructor still has key 0.
                stmt.bindLong(1, value.key);
            }
        };
    }

    @Override
    public void save(List<FindMenu> menus) {
        this.database.beginTransaction();
        try {
            insertionAdapter.insert(menus);
            // Marked successful only once every insert has returned; if one throws, endTransaction
            // rolls back the whole list.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void delete(List<FindMenu> menus) {
        this.database.beginTransaction();
        try {
            // Runs the keyed DELETE once per menu, all inside the surrounding transaction.
            deletionAdapter.handleMultiple(menus);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public LiveData<List<FindMenu>> findAll() {
        // Rows come back in key order, which is the order they were saved in.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Menu ORDER BY `key`", 0);

        return new ComputableLiveData<List<FindMenu>>() {
            private InvalidationTracker.Observer observer;

            @Override
            protected List<FindMenu> compute() {
                // The observer is created lazily on the first compute and kept in this field,
                // because addWeakObserver holds it only weakly.
                if (this.observer == null) {
                    this.observer = new InvalidationTracker.Observer("Menu") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            // Marks the cached list stale, so compute runs again and the LiveData
                            // receives a fresh list.
                            invalidate();
                        }
                    };
                    database.getInvalidationTracker().addWeakObserver(observer);
                }
                Cursor _cursor = database.query(_statement);
                try {
                    return readMenus(_cursor);
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The same statement is reused on every recompute, so it goes back to the
                // RoomSQLiteQuery pool only when this object is collected.
                _statement.release();
            }

        }.getLiveData();
    }

    @Override
    public List<FindMenu> queryAll() {
        // Reads on the calling thread and releases the statement as soon as the cursor is read.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Menu ORDER BY `key`", 0);
        Cursor _cursor = database.query(_statement);
        try {
            return readMenus(_cursor);
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    private static List<FindMenu> readMenus(Cursor _cursor) {
        // Column positions are looked up once per cursor; getColumnIndexOrThrow throws
        // IllegalArgumentException if the table lacks a column.
        int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
        int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
        int _cursorIndexOfSite = _cursor.getColumnIndexOrThrow("site");
        int _cursorIndexOfParent = _cursor.getColumnIndexOrThrow("parent");
        int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
        int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
        int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");

        List<FindMenu> _result = new ArrayList<FindMenu>(_cursor.getCount());
        while (_cursor.moveToNext()) {
            FindMenu _item = new FindMenu(_cursor.getInt(_cursorIndexOfId),
                    _cursor.getString(_cursorIndexOfSite),
                    _cursor.getInt(_cursorIndexOfParent),
                    _cursor.getString(_cursorIndexOfName),
                    _cursor.getString(_cursorIndexOfDescription),
                    _cursor.getString(_cursorIndexOfImage));
            // key is not a constructor parameter, so it is set afterwards; without it delete could
            // not match this row.
            _item.key = _cursor.getInt(_cursorIndexOfKey);
            _result.add(_item);
        }
        return _result;
    }
}
