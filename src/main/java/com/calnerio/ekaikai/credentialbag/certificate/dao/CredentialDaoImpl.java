/*
 * Implements CredentialDao over a RoomDatabase. The constructor builds three statement adapters,
 * and each one pairs a SQL string with a bind method that maps CredentialEntity fields to
 * positional parameters. Each write method runs its adapter over all the given entities inside one
 * transaction. The two read methods wrap a prepared query in ComputableLiveData, which computes
 * the list when needed and recomputes it whenever the invalidation tracker reports a change to the
 * credential table.
 */
package com.calnerio.ekaikai.credentialbag.certificate.dao;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.InvalidationTracker.Observer;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public class CredentialDaoImpl implements CredentialDao {
    /**
     * Shared by the three adapters and both queries; transactions, cursor queries and the
     * invalidation tracker all come from it.
     */
    private final android.arch.persistence.room.RoomDatabase __db;
    private final android.arch.persistence.room.EntityInsertionAdapter __insertionAdapterOfCredentialEntity;
    private final android.arch.persistence.room.EntityDeletionOrUpdateAdapter __deletionAdapterOfCredentialEntity;
    private final android.arch.persistence.room.EntityDeletionOrUpdateAdapter __updateAdapterOfCredentialEntity;

    public CredentialDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCredentialEntity = new android.arch.persistence.room.EntityInsertionAdapter<CredentialEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns the next rowid. A
                // fresh CredentialEntity has id 0 and gets a new key, while an entity with id 5 is
                // stored as 5, and OR ABORT makes an existing id 5 fail the statement.
                return "INSERT OR ABORT INTO `credential`(`id`,`type`,`name`,`imgPaths`,`category`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CredentialEntity value) {
                // Parameters are 1-based and follow the column order in the INSERT text, so
                // reordering either side breaks the mapping.
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.type);
                // Strings go through bindNull when null because bindString does not accept null;
                // the read side gets the null back from getString.
                if (value.name == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.name);
                }
                if (value.imgPaths == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.imgPaths);
                }
                stmt.bindLong(5, value.category);
            }
        };
        this.__deletionAdapterOfCredentialEntity = new android.arch.persistence.room.EntityDeletionOrUpdateAdapter<CredentialEntity>(__db) {
            @Override
            public String createQuery() {
                // Rows are matched on id alone, so the other fields of the passed entity are
                // ignored, and an id with no row deletes nothing.
                return "DELETE FROM `credential` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CredentialEntity value) {
                stmt.bindLong(1, value.id);
            }
        };
        this.__updateAdapterOfCredentialEntity = new android.arch.persistence.room.EntityDeletionOrUpdateAdapter<CredentialEntity>(__db) {
            @Override
            public String createQuery() {
                // Every column, id included, is rewritten for the row whose id equals the entity's
                // id, so the id is bound twice.
                return "UPDATE OR ABORT `credential` SET `id` = ?,`type` = ?,`name` = ?,`imgPaths` = ?,`category` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CredentialEntity value) {
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.type);
                if (value.name == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.name);
                }
                if (value.imgPaths == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.imgPaths);
                }
                stmt.bindLong(5, value.category);
                // Parameter 6 is the WHERE key; binding the same id as parameter 1 leaves the
                // primary key unchanged.
                stmt.bindLong(6, value.id);
            }
        };
    }

    @Override
    public void insertCredential(CredentialEntity... entities) {
        // The whole batch shares one transaction. If insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back every entity in the batch; an empty array commits
        // an empty transaction.
        __db.beginTransaction();
        try {
            __insertionAdapterOfCredentialEntity.insert(entities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteCredential(CredentialEntity... entities) {
        __db.beginTransaction();
        try {
            // handleMultiple binds and executes the delete statement once per entity, inside the
            // surrounding transaction.
            __deletionAdapterOfCredentialEntity.handleMultiple(entities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateCredential(CredentialEntity... entities) {
        __db.beginTransaction();
        try {
            // Each entity is updated independently by its id; one whose id matches no row changes
            // nothing and raises no error.
            __updateAdapterOfCredentialEntity.handleMultiple(entities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public LiveData<List<CredentialEntity>> findAllPerson() {
        // The statement is acquired once per call and reused by every recomputation of this
        // LiveData; 0 is the number of bind arguments the query takes.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM credential where category = 0", 0);
        return new ComputableLiveData<List<CredentialEntity>>() {
            // Created lazily on the first compute, so the observer is registered with the tracker
            // only once per LiveData.
            private Observer _observer;

            @Override
            protected List<CredentialEntity> compute() {
                if (_observer == null) {
                    // Any write to the credential table, including those through the adapters
                    // above, triggers invalidate(), which schedules a fresh compute so observers
                    // receive the updated list.
                    _observer = new Observer("credential") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            invalidate();
                        }
                    };
                    // The tracker keeps only a weak reference, so the _observer field is what
                    // keeps the registration alive for as long as this object lives.
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                // The cursor is closed in finally, even when a column lookup or row read throws.
                final Cursor _cursor = __db.query(_statement);
                try {
                    // Indexes are looked up once per query, not once per row;
                    // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing
                    // from the table.
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
                    final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                    final int _cursorIndexOfImgPaths = _cursor.getColumnIndexOrThrow("imgPaths");
                    final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
                    // The capacity is the row count. A query that matches no rows yields an empty
                    // list, never null.
                    final List<CredentialEntity> _result = new ArrayList<CredentialEntity>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final CredentialEntity _item;
                        _item = new CredentialEntity();
                        // The column values are copied into a new entity per row, in the same
                        // field set that the insert adapter binds.
                        _item.id = _cursor.getInt(_cursorIndexOfId);
                        _item.type = _cursor.getInt(_cursorIndexOfType);
                        _item.name = _cursor.getString(_cursorIndexOfName);
                        _item.imgPaths = _cursor.getString(_cursorIndexOfImgPaths);
                        _item.category = _cursor.getInt(_cursorIndexOfCategory);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The statement goes back to Room's pool only when this object is garbage
                // collected, not when observers detach.
                _statement.release();
            }
        }.getLiveData();
    }

    @Override
    public LiveData<List<CredentialEntity>> findAllCompany() {
        // Mirrors findAllPerson except for the category 1 filter; any change to the row mapping
        // must be made in both methods.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM credential where category = 1", 0);
        return new ComputableLiveData<List<CredentialEntity>>() {
            private Observer _observer;

            @Override
            protected List<CredentialEntity> compute() {
                if (_observer == null) {
                    _observer = new Observer("credential") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            invalidate();
                        }
                    };
                    // Registered once per LiveData through the null check above, just as in
                    // findAllPerson.
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
                    final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                    final int _cursorIndexOfImgPaths = _cursor.getColumnIndexOrThrow("imgPaths");
                    final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
                    // An empty result is an empty list, not null.
                    final List<CredentialEntity> _result = new ArrayList<CredentialEntity>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final CredentialEntity _item;
                        _item = new CredentialEntity();
                        _item.id = _cursor.getInt(_cursorIndexOfId);
                        _item.type = _cursor.getInt(_cursorIndexOfType);
                        _item.name = _cursor.getString(_cursorIndexOfName);
                        _item.imgPaths = _cursor.getString(_cursorIndexOfImgPaths);
                        _item.category = _cursor.getInt(_cursorIndexOfCategory);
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
}
