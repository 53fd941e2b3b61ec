/*
 * Persists LoanProduct records in the loan_products table and reads them back, either once as a
 * list or as LiveData that refreshes itself. The constructor builds two statement adapters on the
 * shared RoomDatabase: one writes with INSERT OR REPLACE, the other deletes by id. The save and
 * delete methods run these adapters inside a transaction. Both read paths map cursor columns by
 * name into new LoanProduct objects. The provider field is turned into a single string column by
 * ProviderJsonFormatter on write and turned back on read.
 */
package com.calnerio.ekaikai.finance.loan.db;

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

import com.calnerio.ekaikai.finance.loan.model.LoanProduct;
import com.calnerio.ekaikai.finance.loan.model.converter.ProviderJsonFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Keeps no cached rows, so each read queries the table again. Each save or delete call commits or
 * rolls back as one unit.
 */
public class LoanProductDaoImpl implements LoanDao {
    /**
     * Binds only the id of each product, so the other fields of products passed to delete play no
     * part in which row is removed.
     */
    private final EntityDeletionOrUpdateAdapter deletionAdapter;
    private final RoomDatabase database;
    /**
     * On a key conflict, the INSERT OR REPLACE statement replaces the existing row instead of
     * failing. Saving a product whose id is already stored therefore overwrites the whole stored
     * row.
     */
    private final EntityInsertionAdapter insertionAdapter;

    /**
     * Shared by the insert binder and both read paths, so the encoding used on write and the
     * decoding used on read always come from the same formatter type.
     */
    private final ProviderJsonFormatter converter = new ProviderJsonFormatter();

    /**
     * The adapters are created once here and reused for every call, so their SQL text is compiled
     * against the same database instance each time.
     */
    public LoanProductDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<LoanProduct>(roomDatabase) {
            @Override // android.arch.persistence.room.EntityInsertionAdapter
        public void bind(SupportSQLiteStatement sQLiteStatement, LoanProduct loanProduct) {
            if (loanProduct.id == null) {
                sQLiteStatement.bindNull(1);
            } else {
                sQLiteStatement.bindString(1, loanProduct.id);
            }
            // The provider value is serialized to one string before binding. A null result is
            // stored as NULL, and on read it is handed back to formatToArray.
            String formatToString = converter.formatToString(loanProduct.provider);
            if (formatToString == null) {
                sQLiteStatement.bindNull(2);
            } else {
                sQLiteStatement.bindString(2, formatToString);
            }
            // The numeric fields are bound directly with no null branch, so whatever numeric value
            // the object holds is written as is.
            sQLiteStatement.bindDouble(3, loanProduct.rateValue);
            sQLiteStatement.bindDouble(4, loanProduct.annualRate);
            if (loanProduct.repaymentPeriod == null) {
                sQLiteStatement.bindNull(5);
            } else {
                sQLiteStatement.bindString(5, loanProduct.repaymentPeriod);
            }
            if (loanProduct.repaymentTypeMsg == null) {
                sQLiteStatement.bindNull(6);
            } else {
                sQLiteStatement.bindString(6, loanProduct.repaymentTypeMsg);
            }
            if (loanProduct.repaymentType == null) {
                sQLiteStatement.bindNull(7);
            } else {
                sQLiteStatement.bindString(7, loanProduct.repaymentType);
            }
            if (loanProduct.requirement == null) {
                sQLiteStatement.bindNull(8);
            } else {
                sQLiteStatement.bindString(8, loanProduct.requirement);
            }
            if (loanProduct.tag == null) {
                sQLiteStatement.bindNull(9);
            } else {
                sQLiteStatement.bindString(9, loanProduct.tag);
            }
            if (loanProduct.criteria == null) {
                sQLiteStatement.bindNull(10);
            } else {
                sQLiteStatement.bindString(10, loanProduct.criteria);
            }
            if (loanProduct.description == null) {
                sQLiteStatement.bindNull(11);
            } else {
                sQLiteStatement.bindString(11, loanProduct.description);
            }
            if (loanProduct.district == null) {
                sQLiteStatement.bindNull(12);
            } else {
                sQLiteStatement.bindString(12, loanProduct.district);
            }
            if (loanProduct.logo == null) {
                sQLiteStatement.bindNull(13);
            } else {
                sQLiteStatement.bindString(13, loanProduct.logo);
            }
            if (loanProduct.guaranteeType == null) {
                sQLiteStatement.bindNull(14);
            } else {
                sQLiteStatement.bindString(14, loanProduct.guaranteeType);
            }
            if (loanProduct.guaranteeTypeMsg == null) {
                sQLiteStatement.bindNull(15);
            } else {
                sQLiteStatement.bindString(15, loanProduct.guaranteeTypeMsg);
            }
            if (loanProduct.introduction == null) {
                sQLiteStatement.bindNull(16);
            } else {
                sQLiteStatement.bindString(16, loanProduct.introduction);
            }
            // maxQuota is bound as a long here and read back with getInt in both read paths.
            sQLiteStatement.bindLong(17, loanProduct.maxQuota);
            if (loanProduct.name == null) {
                sQLiteStatement.bindNull(18);
            } else {
                sQLiteStatement.bindString(18, loanProduct.name);
            }
            if (loanProduct.remark == null) {
                sQLiteStatement.bindNull(19);
            } else {
                sQLiteStatement.bindString(19, loanProduct.remark);
            }
            if (loanProduct.message1 == null) {
                sQLiteStatement.bindNull(20);
            } else {
                sQLiteStatement.bindString(20, loanProduct.message1);
            }
            if (loanProduct.message2 == null) {
                sQLiteStatement.bindNull(21);
            } else {
                sQLiteStatement.bindString(21, loanProduct.message2);
            }
            if (loanProduct.message3 == null) {
                sQLiteStatement.bindNull(22);
            } else {
                sQLiteStatement.bindString(22, loanProduct.message3);
            }
            if (loanProduct.message4 == null) {
                sQLiteStatement.bindNull(23);
            } else {
                sQLiteStatement.bindString(23, loanProduct.message4);
            }
            if (loanProduct.message5 == null) {
                sQLiteStatement.bindNull(24);
            } else {
                sQLiteStatement.bindString(24, loanProduct.message5);
            }
            if (loanProduct.message6 == null) {
                sQLiteStatement.bindNull(25);
            } else {
                sQLiteStatement.bindString(25, loanProduct.message6);
            }
            if (loanProduct.message7 == null) {
                sQLiteStatement.bindNull(26);
            } else {
                sQLiteStatement.bindString(26, loanProduct.message7);
            }
            if (loanProduct.message8 == null) {
                sQLiteStatement.bindNull(27);
            } else {
                sQLiteStatement.bindString(27, loanProduct.message8);
            }
            if (loanProduct.message9 == null) {
                sQLiteStatement.bindNull(28);
            } else {
                sQLiteStatement.bindString(28, loanProduct.message9);
            }
            if (loanProduct.message10 == null) {
                sQLiteStatement.bindNull(29);
            } else {
                sQLiteStatement.bindString(29, loanProduct.message10);
            }
            // maxRateValue sits at position 30, after the ten message columns, not beside
            // rateValue. This matches its place in the column list.
            sQLiteStatement.bindDouble(30, loanProduct.maxRateValue);
            if (loanProduct.createTime == null) {
                sQLiteStatement.bindNull(31);
            } else {
                sQLiteStatement.bindString(31, loanProduct.createTime);
            }
        }

        @Override
            public String createQuery() {
                // Lists 31 columns and 31 placeholders. The counts must stay equal, or binding
                // position 31 would fail.
                return "INSERT OR REPLACE INTO `loan_products`(`id`,`provider`,`rateValue`,`annualRate`,`repaymentPeriod`,`repaymentTypeMsg`,`repaymentType`,`requirement`,`tag`,`criteria`,`description`,`district`,`logo`,`guaranteeType`,`guaranteeTypeMsg`,`introduction`,`maxQuota`,`name`,`remark`,`message1`,`message2`,`message3`,`message4`,`message5`,`message6`,`message7`,`message8`,`message9`,`message10`,`maxRateValue`,`createTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<LoanProduct>(roomDatabase) {
            @Override // android.arch.persistence.room.EntityDeletionOrUpdateAdapter
        public void bind(SupportSQLiteStatement sQLiteStatement, LoanProduct loanProduct) {
            if (loanProduct.id == null) {
                sQLiteStatement.bindNull(1);
            } else {
                sQLiteStatement.bindString(1, loanProduct.id);
            }
        }

        @Override
            public String createQuery() {
                return "DELETE FROM `loan_products` WHERE `id` = ?";
            }
        };
    }

    @Override
    public void save(LoanProduct... products) {
        // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls
        // everything back, so either all of the products are saved or none are.
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(products);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void save(List<LoanProduct> list) {
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void delete(LoanProduct... products) {
        // A failure on any product rolls back the deletes already done for earlier products in the
        // same call.
        this.database.beginTransaction();
        try {
            // Runs the compiled delete once for each product, reusing the id binder each time.
            this.deletionAdapter.handleMultiple(products);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void delete(List<LoanProduct> list) {
        this.database.beginTransaction();
        try {
            this.deletionAdapter.handleMultiple(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public LiveData<List<LoanProduct>> findAll() {
        // This query object is kept for the whole life of the ComputableLiveData so each recompute
        // can reuse it. It is released only in finalize, not after each query.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select * from loan_products", 0);
        return new ComputableLiveData<List<LoanProduct>>() {
            // Created lazily on the first compute, so the observer is registered at most once for
            // each LiveData.
            private InvalidationTracker.Observer tracker;

            @Override // android.arch.lifecycle.ComputableLiveData
            protected List<LoanProduct> compute() {
                return queryProducts();
            }

            protected List<LoanProduct> queryProducts() {
                // The null check keeps later recomputes from registering another observer.
                if (this.tracker == null) {
                    this.tracker = new InvalidationTracker.Observer("loan_products") {
                        @Override // android.arch.persistence.room.InvalidationTracker.Observer
                        public void onInvalidated(@NonNull Set<String> set) {
                            // Any change to loan_products, including those made by save and delete
                            // in this class, marks the LiveData stale. It then runs compute again
                            // and delivers a fresh list.
                            invalidate();
                        }
                    };
                    // The tracker holds only a weak reference. The tracker field on this object
                    // keeps the observer reachable for as long as the LiveData itself is.
                    database.getInvalidationTracker().addWeakObserver(this.tracker);
                }
                Cursor query = database.query(acquire);
                try {
                    // Columns are found by name once per query, so their physical order in the
                    // table does not matter. A missing column makes getColumnIndexOrThrow throw
                    // IllegalArgumentException.
                    int columnIndexOrThrow = query.getColumnIndexOrThrow("id");
                    int columnIndexOrThrow2 = query.getColumnIndexOrThrow("provider");
                    int columnIndexOrThrow3 = query.getColumnIndexOrThrow("rateValue");
                    int columnIndexOrThrow4 = query.getColumnIndexOrThrow("annualRate");
                    int columnIndexOrThrow5 = query.getColumnIndexOrThrow("repaymentPeriod");
                    int columnIndexOrThrow6 = query.getColumnIndexOrThrow("repaymentTypeMsg");
                    int columnIndexOrThrow7 = query.getColumnIndexOrThrow("repaymentType");
                    int columnIndexOrThrow8 = query.getColumnIndexOrThrow("requirement");
                    int columnIndexOrThrow9 = query.getColumnIndexOrThrow("tag");
                    int columnIndexOrThrow10 = query.getColumnIndexOrThrow("criteria");
                    int columnIndexOrThrow11 = query.getColumnIndexOrThrow("description");
                    int columnIndexOrThrow12 = query.getColumnIndexOrThrow("district");
                    int columnIndexOrThrow13 = query.getColumnIndexOrThrow("logo");
                    int columnIndexOrThrow14 = query.getColumnIndexOrThrow("guaranteeType");
                    int columnIndexOrThrow15 = query.getColumnIndexOrThrow("guaranteeTypeMsg");
                    int columnIndexOrThrow16 = query.getColumnIndexOrThrow("introduction");
                    int columnIndexOrThrow17 = query.getColumnIndexOrThrow("maxQuota");
                    int columnIndexOrThrow18 = query.getColumnIndexOrThrow("name");
                    int columnIndexOrThrow19 = query.getColumnIndexOrThrow("remark");
                    int columnIndexOrThrow20 = query.getColumnIndexOrThrow("message1");
                    int columnIndexOrThrow21 = query.getColumnIndexOrThrow("message2");
                    int columnIndexOrThrow22 = query.getColumnIndexOrThrow("message3");
                    int columnIndexOrThrow23 = query.getColumnIndexOrThrow("message4");
                    int columnIndexOrThrow24 = query.getColumnIndexOrThrow("message5");
                    int columnIndexOrThrow25 = query.getColumnIndexOrThrow("message6");
                    int columnIndexOrThrow26 = query.getColumnIndexOrThrow("message7");
                    int columnIndexOrThrow27 = query.getColumnIndexOrThrow("message8");
                    int columnIndexOrThrow28 = query.getColumnIndexOrThrow("message9");
                    int columnIndexOrThrow29 = query.getColumnIndexOrThrow("message10");
                    int columnIndexOrThrow30 = query.getColumnIndexOrThrow("maxRateValue");
                    int columnIndexOrThrow31 = query.getColumnIndexOrThrow("createTime");
                    // Sized from the row count. An empty table yields an empty list, never null.
                    ArrayList<LoanProduct> arrayList = new ArrayList<>(query.getCount());
                    while (query.moveToNext()) {
                        LoanProduct loanProduct = new LoanProduct();
                        loanProduct.id = query.getString(columnIndexOrThrow);
                        // The one column that is decoded instead of copied, mirroring the encoding
                        // done in the insert binder.
                        loanProduct.provider = converter.formatToArray(query.getString(columnIndexOrThrow2));
                        loanProduct.rateValue = query.getDouble(columnIndexOrThrow3);
                        loanProduct.annualRate = query.getDouble(columnIndexOrThrow4);
                        loanProduct.repaymentPeriod = query.getString(columnIndexOrThrow5);
                        loanProduct.repaymentTypeMsg = query.getString(columnIndexOrThrow6);
                        loanProduct.repaymentType = query.getString(columnIndexOrThrow7);
                        loanProduct.requirement = query.getString(columnIndexOrThrow8);
                        loanProduct.tag = query.getString(columnIndexOrThrow9);
                        loanProduct.criteria = query.getString(columnIndexOrThrow10);
                        loanProduct.description = query.getString(columnIndexOrThrow11);
                        loanProduct.district = query.getString(columnIndexOrThrow12);
                        loanProduct.logo = query.getString(columnIndexOrThrow13);
                        loanProduct.guaranteeType = query.getString(columnIndexOrThrow14);
                        loanProduct.guaranteeTypeMsg = query.getString(columnIndexOrThrow15);
                        loanProduct.introduction = query.getString(columnIndexOrThrow16);
                        loanProduct.maxQuota = query.getInt(columnIndexOrThrow17);
                        loanProduct.name = query.getString(columnIndexOrThrow18);
                        loanProduct.remark = query.getString(columnIndexOrThrow19);
                        loanProduct.message1 = query.getString(columnIndexOrThrow20);
                        loanProduct.message2 = query.getString(columnIndexOrThrow21);
                        loanProduct.message3 = query.getString(columnIndexOrThrow22);
                        loanProduct.message4 = query.getString(columnIndexOrThrow23);
                        loanProduct.message5 = query.getString(columnIndexOrThrow24);
                        loanProduct.message6 = query.getString(columnIndexOrThrow25);
                        loanProduct.message7 = query.getString(columnIndexOrThrow26);
                        loanProduct.message8 = query.getString(columnIndexOrThrow27);
                        loanProduct.message9 = query.getString(columnIndexOrThrow28);
                        loanProduct.message10 = query.getString(columnIndexOrThrow29);
                        loanProduct.maxRateValue = query.getDouble(columnIndexOrThrow30);
                        loanProduct.createTime = query.getString(columnIndexOrThrow31);
                        arrayList.add(loanProduct);
                    }
                    return arrayList;
                } finally {
                    // Only the cursor is closed here. The query object must survive for the next
                    // recompute and is released in finalize.
                    query.close();
                }
            }

            @Override
                protected void finalize() {
                    // Releases the query object that every recompute shared, once this LiveData
                    // source is no longer reachable.
                    acquire.release();
                }
            }.getLiveData();
    }

    @Override
    public List<LoanProduct> findAllData() {
        // Acquired fresh on each call, so it can be released as soon as the method ends.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select * from loan_products", 0);
        Cursor query = this.database.query(acquire);
        try {
            int columnIndexOrThrow = query.getColumnIndexOrThrow("id");
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow("provider");
            int columnIndexOrThrow3 = query.getColumnIndexOrThrow("rateValue");
            int columnIndexOrThrow4 = query.getColumnIndexOrThrow("annualRate");
            int columnIndexOrThrow5 = query.getColumnIndexOrThrow("repaymentPeriod");
            int columnIndexOrThrow6 = query.getColumnIndexOrThrow("repaymentTypeMsg");
            int columnIndexOrThrow7 = query.getColumnIndexOrThrow("repaymentType");
            int columnIndexOrThrow8 = query.getColumnIndexOrThrow("requirement");
            int columnIndexOrThrow9 = query.getColumnIndexOrThrow("tag");
            int columnIndexOrThrow10 = query.getColumnIndexOrThrow("criteria");
            int columnIndexOrThrow11 = query.getColumnIndexOrThrow("description");
            int columnIndexOrThrow12 = query.getColumnIndexOrThrow("district");
            int columnIndexOrThrow13 = query.getColumnIndexOrThrow("logo");
            int columnIndexOrThrow14 = query.getColumnIndexOrThrow("guaranteeType");
            int columnIndexOrThrow15 = query.getColumnIndexOrThrow("guaranteeTypeMsg");
            int columnIndexOrThrow16 = query.getColumnIndexOrThrow("introduction");
            int columnIndexOrThrow17 = query.getColumnIndexOrThrow("maxQuota");
            int columnIndexOrThrow18 = query.getColumnIndexOrThrow("name");
            int columnIndexOrThrow19 = query.getColumnIndexOrThrow("remark");
            int columnIndexOrThrow20 = query.getColumnIndexOrThrow("message1");
            int columnIndexOrThrow21 = query.getColumnIndexOrThrow("message2");
            int columnIndexOrThrow22 = query.getColumnIndexOrThrow("message3");
            int columnIndexOrThrow23 = query.getColumnIndexOrThrow("message4");
            int columnIndexOrThrow24 = query.getColumnIndexOrThrow("message5");
            int columnIndexOrThrow25 = query.getColumnIndexOrThrow("message6");
            int columnIndexOrThrow26 = query.getColumnIndexOrThrow("message7");
            int columnIndexOrThrow27 = query.getColumnIndexOrThrow("message8");
            int columnIndexOrThrow28 = query.getColumnIndexOrThrow("message9");
            int columnIndexOrThrow29 = query.getColumnIndexOrThrow("message10");
            int columnIndexOrThrow30 = query.getColumnIndexOrThrow("maxRateValue");
            int columnIndexOrThrow31 = query.getColumnIndexOrThrow("createTime");
            // As in findAll, an empty table produces an empty list.
            ArrayList<LoanProduct> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                LoanProduct loanProduct = new LoanProduct();
                loanProduct.id = query.getString(columnIndexOrThrow);
                // Decodes the stored provider string with the same formatter that encoded it on
                // insert.
                loanProduct.provider = converter.formatToArray(query.getString(columnIndexOrThrow2));
                loanProduct.rateValue = query.getDouble(columnIndexOrThrow3);
                loanProduct.annualRate = query.getDouble(columnIndexOrThrow4);
                loanProduct.repaymentPeriod = query.getString(columnIndexOrThrow5);
                loanProduct.repaymentTypeMsg = query.getString(columnIndexOrThrow6);
                loanProduct.repaymentType = query.getString(columnIndexOrThrow7);
                loanProduct.requirement = query.getString(columnIndexOrThrow8);
                loanProduct.tag = query.getString(columnIndexOrThrow9);
                loanProduct.criteria = query.getString(columnIndexOrThrow10);
                loanProduct.description = query.getString(columnIndexOrThrow11);
                loanProduct.district = query.getString(columnIndexOrThrow12);
                loanProduct.logo = query.getString(columnIndexOrThrow13);
                loanProduct.guaranteeType = query.getString(columnIndexOrThrow14);
                loanProduct.guaranteeTypeMsg = query.getString(columnIndexOrThrow15);
                loanProduct.introduction = query.getString(columnIndexOrThrow16);
                loanProduct.maxQuota = query.getInt(columnIndexOrThrow17);
                loanProduct.name = query.getString(columnIndexOrThrow18);
                loanProduct.remark = query.getString(columnIndexOrThrow19);
                loanProduct.message1 = query.getString(columnIndexOrThrow20);
                loanProduct.message2 = query.getString(columnIndexOrThrow21);
                loanProduct.message3 = query.getString(columnIndexOrThrow22);
                loanProduct.message4 = query.getString(columnIndexOrThrow23);
                loanProduct.message5 = query.getString(columnIndexOrThrow24);
                loanProduct.message6 = query.getString(columnIndexOrThrow25);
                loanProduct.message7 = query.getString(columnIndexOrThrow26);
                loanProduct.message8 = query.getString(columnIndexOrThrow27);
                loanProduct.message9 = query.getString(columnIndexOrThrow28);
                loanProduct.message10 = query.getString(columnIndexOrThrow29);
                loanProduct.maxRateValue = query.getDouble(columnIndexOrThrow30);
                loanProduct.createTime = query.getString(columnIndexOrThrow31);
                arrayList.add(loanProduct);
            }
            return arrayList;
        } finally {
            // Both the cursor and the query object are freed in finally, whether mapping succeeds
            // or throws partway through.
            query.close();
            acquire.release();
        }
    }
}
