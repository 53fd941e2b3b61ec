/*
 * Stores TaxSchoolColumn records in the SQLite table taxSchoolColumn through Room and reads them
 * back. The constructor builds an INSERT OR REPLACE adapter and a DELETE-by-id adapter, which save
 * and delete reuse with one transaction per batch. findAll returns LiveData that re-reads the
 * table after each invalidation, while queryAll reads it once on the calling thread. Both build
 * each row's TaxSchoolColumn with the no-argument constructor, then fill its four string columns
 * through setters.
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

import com.calnerio.ekaikai.taxschool.model.TaxSchoolColumn;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class TaxSchoolColumnDaoImpl implements TaxSchoolColumnDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<TaxSchoolColumn> insertionAdapter;

    private final EntityDeletionOrUpdateAdapter<TaxSchoolColumn> deletionAdapter;

    public TaxSchoolColumnDaoImpl(RoomDatabase database){
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<TaxSchoolColumn>(database) {
            @Override
            public String createQuery() {
                // Placeholders follow the order id, name, description, imgurl. All four are
                // strings, a null getter result is bound as NULL, and an existing row that clashes
                // on a unique key is replaced.
                return "INSERT OR REPLACE INTO `taxSchoolColumn`(`id`,`name`,`description`,`imgurl`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TaxSchoolColumn value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                if (value.getDescription() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getDescription());
                }
                if (value.getImgurl() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getImgurl());
                }
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<TaxSchoolColumn>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `taxSchoolColumn` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TaxSchoolColumn value) {
                // A null id is bound as NULL. Because NULL = NULL is not true in SQL, that
                // condition matches no row and nothing is deleted.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
            }
        };
    }

    @Override
    public void save(List<TaxSchoolColumn> taxSchoolColumnList) {
        this.database.beginTransaction();
        try {
            insertionAdapter.insert(taxSchoolColumnList);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void delete(List<TaxSchoolColumn> taxSchoolColumnList) {
        this.database.beginTransaction();
        try {
            deletionAdapter.handleMultiple(taxSchoolColumnList);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public LiveData<List<TaxSchoolColumn>> findAll() {
        // Acquired once and released only in finalize, because every recompute of the returned
        // LiveData runs it again.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM taxSchoolColumn", 0);

        return new ComputableLiveData<List<TaxSchoolColumn>>() {
            private InvalidationTracker.Observer observer;

            // Registers the observer on the first run and keeps it in a field, because the tracker
            // holds observers only weakly. Later runs just query again.
            @Override
            protected List<TaxSchoolColumn> compute() {
                // Recompute whenever the taxSchoolColumn table changes
                if (this.observer == null) {
                    // Listens only to the taxSchoolColumn table; a change there calls
                    // invalidate(), which schedules a fresh compute.
                    this.observer = new InvalidationTracker.Observer("taxSchoolColumn") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            invalidate();
                        }
                    };
                    database.getInvalidationTracker().addWeakObserver(observer);
                }
                Cursor _cursor = database.query(_statement);

                try {
                    int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                    int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
                    int _cursorIndexOfImgurl = _cursor.getColumnIndexOrThrow("imgurl");

                    List<TaxSchoolColumn> _result = new ArrayList<TaxSchoolColumn>(_cursor.getCount());

                    while (_cursor.moveToNext()) {
                        TaxSchoolColumn _item;
                        // Built empty and filled through setters; a NULL column leaves the
                        // matching field null.
                        _item = new TaxSchoolColumn();
                        _item.setId(_cursor.getString(_cursorIndexOfId));
                        _item.setName(_cursor.getString(_cursorIndexOfName));
                        _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
                        _item.setImgurl(_cursor.getString(_cursorIndexOfImgurl));

                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }

        }.getLiveData();
    }

    @Override
    public List<TaxSchoolColumn> queryAll() {
        // A one-time read with no ORDER BY, so row order is not guaranteed. Both the cursor and
        // the statement are freed in finally, since nothing reuses them.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM taxSchoolColumn", 0);

        Cursor _cursor = database.query(_statement);

        try {
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
            int _cursorIndexOfImgurl = _cursor.getColumnIndexOrThrow("imgurl");

            List<TaxSchoolColumn> _result = new ArrayList<TaxSchoolColumn>(_cursor.getCount());

            while (_cursor.moveToNext()) {
                TaxSchoolColumn _item;
                _item = new TaxSchoolColumn();
                _item.setId(_cursor.getString(_cursorIndexOfId));
                _item.setName(_cursor.getString(_cursorIndexOfName));
                _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
                _item.setImgurl(_cursor.getString(_cursorIndexOfImgurl));

                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
