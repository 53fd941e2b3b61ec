/*
 * Stores invoice titles in the invoice_title SQLite table through a Room database, turning each
 * InvoiceTitleEntity into statement parameters and each cursor row back into an entity. The
 * constructor builds three reusable adapters from fixed SQL, and these serve every insert, delete
 * and update. Each write method wraps its one adapter call in a transaction of its own. Reads fill
 * entities column by column: one returns the first matching row or null, one returns a plain list,
 * and one returns LiveData that re-runs its query whenever the table changes.
 */
package com.calnerio.ekaikai.credentialbag.title.model;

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

public class InvoiceTitleDaoImpl implements InvoiceTitleDao {
    /**
     * Database that owns the connection, the transactions and the invalidation tracker used by
     * every method here.
     */
    private final RoomDatabase __db;
    /**
     * Shared INSERT OR REPLACE adapter whose compiled statement is reused across calls, so every
     * bind must set all ten parameters again.
     */
    private final EntityInsertionAdapter __insertionAdapterOfInvoiceTitleEntity;
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfInvoiceTitleEntity;
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfInvoiceTitleEntity;

    public InvoiceTitleDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfInvoiceTitleEntity = new EntityInsertionAdapter<InvoiceTitleEntity>(__db) {
            // A row whose key or unique value already exists is replaced instead of failing, so
            // inserting a title that is already stored acts as an overwrite.
            public String createQuery() {
                return "INSERT OR REPLACE INTO `invoice_title`(`id`,`uid`,`name`,`taxCode`,`address`,`phone`,`bankName`,`bankAccount`,`updateGMT`,`invoiceType`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            // Parameters follow the column list in order: 1 is id, 2 to 8 are the text fields, 9
            // is updateGMT and 10 is invoiceType. bindString does not take null, so each nullable
            // string goes through bindNull instead and is stored as SQL NULL.
            public void bind(SupportSQLiteStatement stmt, InvoiceTitleEntity value) {
                stmt.bindLong(1, value.id);
                if (value.uid == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.uid);
                }

                if (value.name == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.name);
                }

                if (value.taxCode == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.taxCode);
                }

                if (value.address == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.address);
                }

                if (value.phone == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.phone);
                }

                if (value.bankName == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.bankName);
                }

                if (value.bankAccount == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.bankAccount);
                }

                stmt.bindLong(9, value.updateGMT);
                stmt.bindLong(10, value.invoiceType);
            }
        };
        this.__deletionAdapterOfInvoiceTitleEntity = new EntityDeletionOrUpdateAdapter<InvoiceTitleEntity>(__db) {
            // Only the id is bound, so every other field of the passed entity is ignored, and an
            // id with no stored row deletes nothing.
            public String createQuery() {
                return "DELETE FROM `invoice_title` WHERE `id` = ?";
            }

            public void bind(SupportSQLiteStatement stmt, InvoiceTitleEntity value) {
                stmt.bindLong(1, value.id);
            }
        };
        this.__updateAdapterOfInvoiceTitleEntity = new EntityDeletionOrUpdateAdapter<InvoiceTitleEntity>(__db) {
            public String createQuery() {
                // OR REPLACE means that if the new values clash with a constraint, the clashing
                // row is removed instead of the statement aborting. The id is bound both as the
                // new value and in the WHERE clause, so a title keeps its id, and an id with no
                // stored row changes nothing.
                return "UPDATE OR REPLACE `invoice_title` SET `id` = ?,`uid` = ?,`name` = ?,`taxCode` = ?,`address` = ?,`phone` = ?,`bankName` = ?,`bankAccount` = ?,`updateGMT` = ?,`invoiceType` = ? WHERE `id` = ?";
            }

            // Parameters 1 to 10 use the same order as the insert, and parameter 11 repeats
            // value.id for the WHERE clause.
            public void bind(SupportSQLiteStatement stmt, InvoiceTitleEntity value) {
                stmt.bindLong(1, value.id);
                if (value.uid == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.uid);
                }

                if (value.name == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.name);
                }

                if (value.taxCode == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.taxCode);
                }

                if (value.address == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.address);
                }

                if (value.phone == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.phone);
                }

                if (value.bankName == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.bankName);
                }

                if (value.bankAccount == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.bankAccount);
                }

                stmt.bindLong(9, value.updateGMT);
                stmt.bindLong(10, value.invoiceType);
                stmt.bindLong(11, value.id);
            }
        };
    }

    /**
     * The whole list commits together. endTransaction without setTransactionSuccessful rolls back,
     * so if any row throws, none of the list is kept.
     */
    public void insertList(List<InvoiceTitleEntity> invoiceTitleEntityList) {
        this.__db.beginTransaction();

        try {
            this.__insertionAdapterOfInvoiceTitleEntity.insert(invoiceTitleEntityList);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    /**
     * Even a single-row write opens its own transaction, and the commit happens only after the
     * adapter call returns without throwing.
     */
    public void insert(InvoiceTitleEntity invoiceTitleEntity) {
        this.__db.beginTransaction();

        try {
            this.__insertionAdapterOfInvoiceTitleEntity.insert(invoiceTitleEntity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    /**
     * Deletes by id alone through the shared delete adapter, inside its own transaction.
     */
    public void delete(InvoiceTitleEntity invoiceTitleEntity) {
        this.__db.beginTransaction();

        try {
            this.__deletionAdapterOfInvoiceTitleEntity.handle(invoiceTitleEntity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    /**
     * Runs the same DELETE by id for each entity, and all of the deletions commit or roll back
     * together.
     */
    public void deleteList(List<InvoiceTitleEntity> invoiceTitleEntityList) {
        this.__db.beginTransaction();

        try {
            this.__deletionAdapterOfInvoiceTitleEntity.handleMultiple(invoiceTitleEntityList);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    /**
     * Rewrites every column of the row that has the entity's id. A row that does not exist stays
     * absent and is not created.
     */
    public void update(InvoiceTitleEntity invoiceTitleEntity) {
        this.__db.beginTransaction();

        try {
            this.__updateAdapterOfInvoiceTitleEntity.handle(invoiceTitleEntity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    /**
     * Applies the UPDATE once per entity inside one transaction, so a failure part way through
     * also undoes the rows already updated.
     */
    public void updateList(List<InvoiceTitleEntity> invoiceTitleEntityList) {
        this.__db.beginTransaction();

        try {
            this.__updateAdapterOfInvoiceTitleEntity.handleMultiple(invoiceTitleEntityList);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    /**
     * Returns the title whose id and uid both match, or null when nothing matches. Only the first
     * row of the cursor is read.
     */
    public InvoiceTitleEntity queryInvoiceTitleById(int id, String uid) {
        InvoiceTitleEntity _result = null;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM invoice_title WHERE id = ? and uid=?", 2);
        _statement.bindLong(1, id);
        // A null uid binds SQL NULL, and uid = NULL is never true in SQL, so a null uid always
        // makes this method return null.
        if (uid == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, uid);
        }

        Cursor _cursor = this.__db.query(_statement);

        try {
            // getColumnIndexOrThrow fails at once with IllegalArgumentException if the table lacks
            // a column, instead of reading from a wrong index.
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
            int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            int _cursorIndexOfTaxCode = _cursor.getColumnIndexOrThrow("taxCode");
            int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
            int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
            int _cursorIndexOfBankName = _cursor.getColumnIndexOrThrow("bankName");
            int _cursorIndexOfBankAccount = _cursor.getColumnIndexOrThrow("bankAccount");
            int _cursorIndexOfUpdateGMT = _cursor.getColumnIndexOrThrow("updateGMT");
            int _cursorIndexOfInvoiceType = _cursor.getColumnIndexOrThrow("invoiceType");
            // moveToFirst is false on an empty cursor, which leaves _result null.
            if (_cursor.moveToFirst()) {
                _result = new InvoiceTitleEntity();
                _result.id = _cursor.getInt(_cursorIndexOfId);
                _result.uid = _cursor.getString(_cursorIndexOfUid);
                _result.name = _cursor.getString(_cursorIndexOfName);
                _result.taxCode = _cursor.getString(_cursorIndexOfTaxCode);
                _result.address = _cursor.getString(_cursorIndexOfAddress);
                _result.phone = _cursor.getString(_cursorIndexOfPhone);
                _result.bankName = _cursor.getString(_cursorIndexOfBankName);
                _result.bankAccount = _cursor.getString(_cursorIndexOfBankAccount);
                _result.updateGMT = _cursor.getLong(_cursorIndexOfUpdateGMT);
                _result.invoiceType = _cursor.getInt(_cursorIndexOfInvoiceType);
            }
        } finally {
            // The cursor is closed and the statement is released back to the shared query pool
            // even when reading throws. The statement must not be touched after release.
            _cursor.close();
            _statement.release();
        }

        return _result;
    }

    /**
     * Observable list of every title with the given uid. The query does not run here; it runs each
     * time the LiveData computes, on a background executor, while the LiveData has active
     * observers.
     */
    public LiveData<List<InvoiceTitleEntity>> queryByTypeAndAccount(String uid) {
        // The statement is bound once and kept for the whole life of the LiveData, because compute
        // runs again after every invalidation.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM invoice_title WHERE uid =?", 1);
        if (uid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, uid);
        }

        return new ComputableLiveData<List<InvoiceTitleEntity>>() {
            private InvalidationTracker.Observer _observer;

            protected List<InvoiceTitleEntity> compute() {
                // The observer is created on the first compute only, so later recomputes do not
                // register it a second time.
                if (this._observer == null) {
                    this._observer = new InvalidationTracker.Observer("invoice_title") {
                        public void onInvalidated(@NonNull Set<String> tables) {
                            // invalidate marks the data stale and, while observers are active,
                            // runs compute again, so any write to invoice_title through this
                            // database delivers a fresh list.
                            invalidate();
                        }
                    };
                    // Registered weakly, so the tracker on its own does not keep this LiveData
                    // alive.
                    InvoiceTitleDaoImpl.this.__db.getInvalidationTracker().addWeakObserver(this._observer);
                }

                Cursor _cursor = InvoiceTitleDaoImpl.this.__db.query(_statement);

                List _result;
                try {
                    int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
                    int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                    int _cursorIndexOfTaxCode = _cursor.getColumnIndexOrThrow("taxCode");
                    int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
                    int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
                    int _cursorIndexOfBankName = _cursor.getColumnIndexOrThrow("bankName");
                    int _cursorIndexOfBankAccount = _cursor.getColumnIndexOrThrow("bankAccount");
                    int _cursorIndexOfUpdateGMT = _cursor.getColumnIndexOrThrow("updateGMT");
                    int _cursorIndexOfInvoiceType = _cursor.getColumnIndexOrThrow("invoiceType");
                    // Presized to the row count, so an empty result gives an empty list rather
                    // than null.
                    List<InvoiceTitleEntity> _resultList = new ArrayList(_cursor.getCount());

                    while (_cursor.moveToNext()) {
                        InvoiceTitleEntity _item = new InvoiceTitleEntity();
                        _item.id = _cursor.getInt(_cursorIndexOfId);
                        _item.uid = _cursor.getString(_cursorIndexOfUid);
                        _item.name = _cursor.getString(_cursorIndexOfName);
                        _item.taxCode = _cursor.getString(_cursorIndexOfTaxCode);
                        _item.address = _cursor.getString(_cursorIndexOfAddress);
                        _item.phone = _cursor.getString(_cursorIndexOfPhone);
                        _item.bankName = _cursor.getString(_cursorIndexOfBankName);
                        _item.bankAccount = _cursor.getString(_cursorIndexOfBankAccount);
                        _item.updateGMT = _cursor.getLong(_cursorIndexOfUpdateGMT);
                        _item.invoiceType = _cursor.getInt(_cursorIndexOfInvoiceType);
                        _resultList.add(_item);
                    }

                    _result = _resultList;
                } finally {
                    _cursor.close();
                }

                return _result;
            }

            // The pooled statement is released only when this object is garbage collected, because
            // compute may still need it after any single query.
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }

    /**
     * Synchronous form of the uid query. It runs once on the caller's thread and returns a new
     * list, which is empty when nothing matches or when uid is null.
     */
    public List<InvoiceTitleEntity> queryByAccount(String uid) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM invoice_title WHERE uid =?", 1);
        if (uid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, uid);
        }

        Cursor _cursor = this.__db.query(_statement);

        List _result;
        try {
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
            int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            int _cursorIndexOfTaxCode = _cursor.getColumnIndexOrThrow("taxCode");
            int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
            int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
            int _cursorIndexOfBankName = _cursor.getColumnIndexOrThrow("bankName");
            int _cursorIndexOfBankAccount = _cursor.getColumnIndexOrThrow("bankAccount");
            int _cursorIndexOfUpdateGMT = _cursor.getColumnIndexOrThrow("updateGMT");
            int _cursorIndexOfInvoiceType = _cursor.getColumnIndexOrThrow("invoiceType");
            List<InvoiceTitleEntity> _result1 = new ArrayList(_cursor.getCount());

            while (_cursor.moveToNext()) {
                InvoiceTitleEntity _item = new InvoiceTitleEntity();
                _item.id = _cursor.getInt(_cursorIndexOfId);
                _item.uid = _cursor.getString(_cursorIndexOfUid);
                _item.name = _cursor.getString(_cursorIndexOfName);
                _item.taxCode = _cursor.getString(_cursorIndexOfTaxCode);
                _item.address = _cursor.getString(_cursorIndexOfAddress);
                _item.phone = _cursor.getString(_cursorIndexOfPhone);
                _item.bankName = _cursor.getString(_cursorIndexOfBankName);
                _item.bankAccount = _cursor.getString(_cursorIndexOfBankAccount);
                _item.updateGMT = _cursor.getLong(_cursorIndexOfUpdateGMT);
                _item.invoiceType = _cursor.getInt(_cursorIndexOfInvoiceType);
                _result1.add(_item);
            }

            _result = _result1;
        } finally {
            _cursor.close();
            // Unlike in the LiveData query, this statement serves a single query, so it is
            // released right away.
            _statement.release();
        }

        return _result;
    }
}
