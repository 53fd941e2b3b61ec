/*
 * Reads and writes User rows in the `user` table of a Room database, turning each User field into
 * a statement parameter and each cursor row back into a User. Insert, delete and update go through
 * three adapters built once in the constructor. Each write runs in its own transaction, which
 * rolls back if the adapter throws. Reads map columns by name and convert loginTime between Date
 * and String with a shared DateFormatter. Pooled query statements are released, together with
 * their cursor, in a finally block.
 */
package com.calnerio.ekaikai.account.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.calnerio.ekaikai.account.model.User;
import com.calnerio.ekaikai.data.converter.DateFormatter;

import java.util.ArrayList;
import java.util.List;

public class UserDao_Impl implements UserDao {

    /**
     * Supplies the statements, transactions and cursors for every method here.
     */
    private final RoomDatabase __db;

    /**
     * One converter serves both directions: formatToString when loginTime is bound, and
     * formatToDate when it is read back.
     */
    private final DateFormatter __dateTypeConverters = new DateFormatter();

    /**
     * Holds the insert SQL and its binder, and is reused by every call to insert.
     */
    private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

    /**
     * Deletes by account alone; no other field of the User is read.
     */
    private final EntityDeletionOrUpdateAdapter<User> __deletionAdapterOfUser;

    /**
     * Rewrites every column of the row whose account matches the user's account.
     */
    private final EntityDeletionOrUpdateAdapter<User> __updateAdapterOfUser;

    public UserDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
            @Override
            public String createQuery() {
                // The column order here fixes parameter positions 1 to 12 in bind below. With OR
                // REPLACE, a row that conflicts on a unique key is replaced instead of the insert
                // failing.
                return "INSERT OR REPLACE INTO `user`(`account`,`token`,`tokenType`,`name`,`uid`,`sex`,`birthday`,`icon`,`quote`,`refreshToken`,`loginTime`,`referralCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, User value) {
                // Each field takes the bindNull branch when it is null and bindString otherwise,
                // so a missing value is stored as NULL and not as text.
                if (value.account == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.account);
                }
                if (value.token == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.token);
                }
                if (value.tokenType == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.tokenType);
                }
                if (value.name == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.name);
                }
                if (value.uid == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.uid);
                }
                if (value.sex == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.sex);
                }
                if (value.birthday == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.birthday);
                }
                if (value.icon == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.icon);
                }
                if (value.quote == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.quote);
                }
                if (value.refreshToken == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.refreshToken);
                }
                final String _tmp;
                // loginTime is converted from Date to String first; a null result from
                // formatToString stores NULL in column 11.
                _tmp = __dateTypeConverters.formatToString(value.loginTime);
                if (_tmp == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, _tmp);
                }
                // The referral code is read through its getter, which is called twice: once for
                // the null check and once to bind the value.
                if (value.getReferralCode() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getReferralCode());
                }
            }
        };
        this.__deletionAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
            @Override
            public String createQuery() {
                // Removes rows whose account equals parameter 1. A null account binds NULL, and
                // NULL never compares equal, so nothing is deleted.
                return "DELETE FROM `user` WHERE `account` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, User value) {
                if (value.account == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.account);
                }
            }
        };
        this.__updateAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
            @Override
            public String createQuery() {
                // With OR ABORT, a constraint violation fails this statement with an exception
                // instead of replacing rows. Parameters 1 to 12 carry the new values and 13
                // selects the row; both come from value.account, so this update can't move a row
                // to a different account.
                return "UPDATE OR ABORT `user` SET `account` = ?,`token` = ?,`tokenType` = ?,`name` = ?,`uid` = ?,`sex` = ?,`birthday` = ?,`icon` = ?,`quote` = ?,`refreshToken` = ?,`loginTime` = ?,`referralCode` = ? WHERE `account` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, User value) {
                // Positions 1 to 12 mirror the insert binder exactly; when a column is added, the
                // two binders and both SQL strings must change together.
                if (value.account == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.account);
                }
                if (value.token == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.token);
                }
                if (value.tokenType == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.tokenType);
                }
                if (value.name == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.name);
                }
                if (value.uid == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.uid);
                }
                if (value.sex == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.sex);
                }
                if (value.birthday == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.birthday);
                }
                if (value.icon == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.icon);
                }
                if (value.quote == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.quote);
                }
                if (value.refreshToken == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.refreshToken);
                }
                final String _tmp;
                _tmp = __dateTypeConverters.formatToString(value.loginTime);
                if (_tmp == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, _tmp);
                }
                if (value.getReferralCode() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getReferralCode());
                }
                // Parameter 13 feeds the WHERE clause. A null account matches no row, so the
                // update changes nothing.
                if (value.account == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.account);
                }
            }
        };
    }

    @Override
    public void insert(User user) {
        // If insert throws, setTransactionSuccessful is skipped, so endTransaction rolls the write
        // back; the exception still reaches the caller.
        __db.beginTransaction();
        try {
            __insertionAdapterOfUser.insert(user);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(User user) {
        __db.beginTransaction();
        try {
            // A user whose account matches no row leaves the table unchanged.
            __deletionAdapterOfUser.handle(user);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(List<User> viewModel) {
        __db.beginTransaction();
        try {
            // Every user in the list is deleted inside this one transaction, so a failure partway
            // also undoes the earlier deletions.
            __deletionAdapterOfUser.handleMultiple(viewModel);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(User user) {
        __db.beginTransaction();
        try {
            // Runs the UPDATE with 13 bound parameters for this user, inside its own transaction.
            __updateAdapterOfUser.handle(user);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<User> queryAll() {
        final String _sql = "SELECT * FROM user";
        // Zero placeholders, so acquire gets 0; the statement comes from Room's pool, and the
        // finally block releases it back.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are looked up once, by name, before the loop. A missing column
            // makes getColumnIndexOrThrow throw, and no list is returned.
            final int _cursorIndexOfAccount = _cursor.getColumnIndexOrThrow("account");
            final int _cursorIndexOfToken = _cursor.getColumnIndexOrThrow("token");
            final int _cursorIndexOfTokenType = _cursor.getColumnIndexOrThrow("tokenType");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
            final int _cursorIndexOfSex = _cursor.getColumnIndexOrThrow("sex");
            final int _cursorIndexOfBirthday = _cursor.getColumnIndexOrThrow("birthday");
            final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
            final int _cursorIndexOfQuote = _cursor.getColumnIndexOrThrow("quote");
            final int _cursorIndexOfRefreshToken = _cursor.getColumnIndexOrThrow("refreshToken");
            final int _cursorIndexOfLoginTime = _cursor.getColumnIndexOrThrow("loginTime");
            final int _cursorIndexOfReferralCode = _cursor.getColumnIndexOrThrow("referralCode");
            // Sized to the row count; an empty table gives an empty list, never null.
            final List<User> _result = new ArrayList<User>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final User _item;
                _item = new User();
                _item.account = _cursor.getString(_cursorIndexOfAccount);
                _item.token = _cursor.getString(_cursorIndexOfToken);
                _item.tokenType = _cursor.getString(_cursorIndexOfTokenType);
                _item.name = _cursor.getString(_cursorIndexOfName);
                _item.uid = _cursor.getString(_cursorIndexOfUid);
                _item.sex = _cursor.getString(_cursorIndexOfSex);
                _item.birthday = _cursor.getString(_cursorIndexOfBirthday);
                _item.icon = _cursor.getString(_cursorIndexOfIcon);
                _item.quote = _cursor.getString(_cursorIndexOfQuote);
                _item.refreshToken = _cursor.getString(_cursorIndexOfRefreshToken);
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfLoginTime);
                // formatToDate turns the stored string back into the Date that formatToString
                // wrote.
                _item.loginTime = __dateTypeConverters.formatToDate(_tmp);
                final String _tmpReferralCode;
                _tmpReferralCode = _cursor.getString(_cursorIndexOfReferralCode);
                _item.setReferralCode(_tmpReferralCode);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs whether mapping succeeds or throws, so the cursor is always closed and the
            // pooled statement always returned.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<User> queryNewest() {
        // Sorts on the stored loginTime values, the strings from formatToString, so the order
        // follows how SQLite compares those values; rows whose loginTime is NULL come last under
        // DESC.
        final String _sql = "SELECT * FROM user ORDER BY loginTime DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfAccount = _cursor.getColumnIndexOrThrow("account");
            final int _cursorIndexOfToken = _cursor.getColumnIndexOrThrow("token");
            final int _cursorIndexOfTokenType = _cursor.getColumnIndexOrThrow("tokenType");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
            final int _cursorIndexOfSex = _cursor.getColumnIndexOrThrow("sex");
            final int _cursorIndexOfBirthday = _cursor.getColumnIndexOrThrow("birthday");
            final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
            final int _cursorIndexOfQuote = _cursor.getColumnIndexOrThrow("quote");
            final int _cursorIndexOfRefreshToken = _cursor.getColumnIndexOrThrow("refreshToken");
            final int _cursorIndexOfLoginTime = _cursor.getColumnIndexOrThrow("loginTime");
            final int _cursorIndexOfReferralCode = _cursor.getColumnIndexOrThrow("referralCode");
            // Maps each row the same way as queryAll; only the order of the list differs.
            final List<User> _result = new ArrayList<User>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final User _item;
                _item = new User();
                _item.account = _cursor.getString(_cursorIndexOfAccount);
                _item.token = _cursor.getString(_cursorIndexOfToken);
                _item.tokenType = _cursor.getString(_cursorIndexOfTokenType);
                _item.name = _cursor.getString(_cursorIndexOfName);
                _item.uid = _cursor.getString(_cursorIndexOfUid);
                _item.sex = _cursor.getString(_cursorIndexOfSex);
                _item.birthday = _cursor.getString(_cursorIndexOfBirthday);
                _item.icon = _cursor.getString(_cursorIndexOfIcon);
                _item.quote = _cursor.getString(_cursorIndexOfQuote);
                _item.refreshToken = _cursor.getString(_cursorIndexOfRefreshToken);
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfLoginTime);
                _item.loginTime = __dateTypeConverters.formatToDate(_tmp);
                final String _tmpReferralCode;
                _tmpReferralCode = _cursor.getString(_cursorIndexOfReferralCode);
                _item.setReferralCode(_tmpReferralCode);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public User query(String account) {
        final String _sql = "SELECT * FROM user WHERE account=?";
        // One placeholder, so the pooled statement is acquired with one argument slot.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null account binds NULL, and account=NULL is never true in SQL, so the method then
        // returns null.
        if (account == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, account);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfAccount = _cursor.getColumnIndexOrThrow("account");
            final int _cursorIndexOfToken = _cursor.getColumnIndexOrThrow("token");
            final int _cursorIndexOfTokenType = _cursor.getColumnIndexOrThrow("tokenType");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
            final int _cursorIndexOfSex = _cursor.getColumnIndexOrThrow("sex");
            final int _cursorIndexOfBirthday = _cursor.getColumnIndexOrThrow("birthday");
            final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
            final int _cursorIndexOfQuote = _cursor.getColumnIndexOrThrow("quote");
            final int _cursorIndexOfRefreshToken = _cursor.getColumnIndexOrThrow("refreshToken");
            final int _cursorIndexOfLoginTime = _cursor.getColumnIndexOrThrow("loginTime");
            final int _cursorIndexOfReferralCode = _cursor.getColumnIndexOrThrow("referralCode");
            final User _result;
            // Only the first matching row is mapped; with no match the result is null.
            if(_cursor.moveToFirst()) {
                _result = new User();
                _result.account = _cursor.getString(_cursorIndexOfAccount);
                _result.token = _cursor.getString(_cursorIndexOfToken);
                _result.tokenType = _cursor.getString(_cursorIndexOfTokenType);
                _result.name = _cursor.getString(_cursorIndexOfName);
                _result.uid = _cursor.getString(_cursorIndexOfUid);
                _result.sex = _cursor.getString(_cursorIndexOfSex);
                _result.birthday = _cursor.getString(_cursorIndexOfBirthday);
                _result.icon = _cursor.getString(_cursorIndexOfIcon);
                _result.quote = _cursor.getString(_cursorIndexOfQuote);
                _result.refreshToken = _cursor.getString(_cursorIndexOfRefreshToken);
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfLoginTime);
                _result.loginTime = __dateTypeConverters.formatToDate(_tmp);
                final String _tmpReferralCode;
                _tmpReferralCode = _cursor.getString(_cursorIndexOfReferralCode);
                _result.setReferralCode(_tmpReferralCode);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
