/*
 * Implements CredentialDao on a RoomDatabase. The constructor builds three statement adapters that
 * bind CredentialEntity fields to positional SQL parameters. Each write method runs its adapter
 * inside a transaction. The two finders return LiveData that reruns a category-filtered SELECT
 * whenever the invalidation tracker reports a change to the credential table, so writes made
 * through this class refresh those observers. The bind indexes must follow the column order
 * written in each statement.
 */
package com.calnerio.ekaikai.credentialbag.certificate.db;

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

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public class CredentialDaoImpl implements CredentialDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfCredentialEntity;
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCredentialEntity;
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfCredentialEntity;

    public CredentialDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // Each bind fills parameters 1 to 5 in the order id, type, name, imgPaths, category,
        // matching the column list.
        this.__insertionAdapterOfCredentialEntity = new EntityInsertionAdapter<CredentialEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL. A new entity whose int id was never set, such
                // as the one the add page builds, is therefore inserted with a NULL id instead of
                // 0. OR ABORT makes a constraint conflict fail the statement with an exception.
                return "INSERT OR ABORT INTO `credential`(`id`,`type`,`name`,`imgPaths`,`category`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CredentialEntity value) {
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.type);
                // bindString does not accept null, so null strings are bound with bindNull.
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
        this.__deletionAdapterOfCredentialEntity = new EntityDeletionOrUpdateAdapter<CredentialEntity>(__db) {
            @Override
            public String createQuery() {
                // Matches only on id, so the entity's other fields play no part in which row is
                // removed.
                return "DELETE FROM `credential` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CredentialEntity value) {
                stmt.bindLong(1, value.id);
            }
        };
        this.__updateAdapterOfCredentialEntity = new EntityDeletionOrUpdateAdapter<CredentialEntity>(__db) {
            @Override
            public String createQuery() {
                // Rewrites all five columns from the entity. The WHERE id uses the same value as
                // the SET id, so the key stays unchanged. For example, renaming an entity also
                // writes back its current type, imgPaths and category.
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
                // Parameter 6 is the WHERE id. It is bound from the same field as parameter 1.
                stmt.bindLong(6, value.id);
            }
        };
    }

    @Override
    public void insertCredential(CredentialEntity... credentials) {
        // setTransactionSuccessful is reached only if no entity throws. endTransaction in finally
        // then commits or rolls back, so a varargs call applies all of its rows or none of them.
        __db.beginTransaction();
        try {
            __insertionAdapterOfCredentialEntity.insert(credentials);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteCredential(CredentialEntity... credentials) {
        __db.beginTransaction();
        try {
            // handleMultiple runs the bound DELETE once for each entity in the array.
            __deletionAdapterOfCredentialEntity.handleMultiple(credentials);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateCredential(CredentialEntity... credentials) {
        __db.beginTransaction();
        try {
            __updateAdapterOfCredentialEntity.handleMultiple(credentials);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public LiveData<List<CredentialEntity>> findAllPerson() {
        // The query takes no arguments. The statement stays acquired for the lifetime of the
        // returned LiveData and is released in finalize.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM credential where category = 0", 0);
        return new ComputableLiveData<List<CredentialEntity>>() {
            //Observer implementation
            private InvalidationTracker.Observer _observer;

            // Returns the pooled statement once this LiveData object is garbage collected.
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            protected List<CredentialEntity> compute() {
                return queryEntities();
            }

            protected List<CredentialEntity> queryEntities() {
                // Registered only on the first compute. The tracker keeps only a weak reference,
                // so this field is what keeps the observer reachable as long as the LiveData is.
                if (_observer == null) {
                    _observer = new InvalidationTracker.Observer("credential") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            // Any change to the credential table marks the data stale and triggers
                            // another compute, which reruns the query.
                            invalidate();
                        }
                    };
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                final Cursor _cursor = __db.query(_statement);
                try {
                    // Column positions are looked up once per query, and the lookup throws if a
                    // column is missing from the result.
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
                    final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                    final int _cursorIndexOfImgPaths = _cursor.getColumnIndexOrThrow("imgPaths");
                    final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
                    // The cursor's row count sets the initial capacity of the list.
                    final List<CredentialEntity> _result = new ArrayList<CredentialEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final CredentialEntity _item;
                        _item = new CredentialEntity();
                        _item.id = _cursor.getInt(_cursorIndexOfId);
                        _item.type = _cursor.getInt(_cursorIndexOfType);
                        // A NULL column comes back as a null String, matching what the insert
                        // adapter stores for null fields.
                        _item.name = _cursor.getString(_cursorIndexOfName);
                        _item.imgPaths = _cursor.getString(_cursorIndexOfImgPaths);
                        _item.category = _cursor.getInt(_cursorIndexOfCategory);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closed in finally so the cursor is released even when a column lookup
                    // throws.
                    _cursor.close();
                }
            }
        }.getLiveData();
    }

    @Override
    public LiveData<List<CredentialEntity>> findAllCompany() {
        // Same as findAllPerson except that it selects category 1, which is the value the add page
        // writes.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM credential where category = 1", 0);
        return new ComputableLiveData<List<CredentialEntity>>() {
            //Observer implementation
            private InvalidationTracker.Observer _observer;

            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            protected List<CredentialEntity> compute() {
                return queryEntities();
            }

            protected List<CredentialEntity> queryEntities() {
                if (_observer == null) {
                    _observer = new InvalidationTracker.Observer("credential") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            invalidate();
                        }
                    };
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
                    final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                    final int _cursorIndexOfImgPaths = _cursor.getColumnIndexOrThrow("imgPaths");
                    final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
                    final List<CredentialEntity> _result = new ArrayList<CredentialEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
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
        }.getLiveData();
    }
}
