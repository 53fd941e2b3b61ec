/*
 * Stores Article objects in the SQLite table article through a RoomDatabase, turning each object
 * into one row and each row back into an object. Writes go through two statement adapters built
 * once in the constructor, an insert-or-replace adapter keyed on id and a delete-by-id adapter,
 * and each write call runs in its own transaction. Every read maps cursor rows to Articles with
 * the same column-lookup code. The two LiveData finders rerun their query whenever the
 * invalidation tracker reports a change to article, while findByType and queryAll run once on the
 * calling thread. The shared TextFormatter turns the tags array into one text column and back on
 * both paths.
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

import com.calnerio.ekaikai.taxschool.bean.Article;
import com.calnerio.ekaikai.text.TextFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ArticleDaoImpl implements ArticleDao {
    /**
     * Runs every statement and query, and also supplies the transaction calls and the invalidation
     * tracker used by the LiveData finders.
     */
    private final RoomDatabase database;
    /**
     * Reused by both save overloads; it takes its SQL from createQuery and calls bind once per
     * Article.
     */
    private final EntityInsertionAdapter insertionAdapter;
    /**
     * Reused by both delete overloads; it binds only the primary key, so any Article carrying the
     * right id deletes the row whatever its other fields hold.
     */
    private final EntityDeletionOrUpdateAdapter deletionAdapter;

    /**
     * Shared by bind and all four readers, so tags are split back the same way they were joined.
     */
    private final TextFormatter converter = new TextFormatter();

    /**
     * Nothing is read or written here; the adapters only capture the database they will run
     * against.
     */
    public ArticleDaoImpl(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter<Article>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE makes save an upsert: a row whose id already exists is replaced, so
                // saving an Article with id 7 twice leaves one row holding the second call's
                // values.
                return "INSERT OR REPLACE INTO `article`(`id`,`aid`,`category`,`title`,`site`,`tags`,`image`,`visited`,`link`,`date`,`modified`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Article value) {
                // Placeholders are 1-based and must follow the column list in createQuery exactly,
                // so adding a column means renumbering every index after it; the int fields widen
                // to long for bindLong.
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.aid);
                stmt.bindLong(3, value.category);
                // bindString rejects null, so each nullable text field is checked first and
                // written as SQL NULL instead.
                if (value.title == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.title);
                }
                if (value.site == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.site);
                }

                // Tags are stored as a single joined string column.
                final String tmp = converter.formatToString(value.tags);
                // The converted string, not the array, decides between NULL and text, so whatever
                // formatToString returns for a null or empty array is what gets stored.
                if (tmp == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, tmp);
                }

                if (value.image == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.image);
                }
                // visited maps to a NOT NULL INTEGER column, so it is always bound as a number.
                stmt.bindLong(8, value.visited);
                if (value.link == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.link);
                }
                if (value.date == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.date);
                }
                if (value.modified == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.modified);
                }
            }
        };
        deletionAdapter = new EntityDeletionOrUpdateAdapter<Article>(database) {
            @Override
            public String createQuery() {
                // Matches on the primary key only; an id with no row deletes nothing and raises no
                // error.
                return "DELETE FROM `article` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Article value) {
                stmt.bindLong(1, value.id);
            }
        };
    }

    @Override
    public void save(Article... articles) {
        // All rows from one call share a transaction: if any bind or insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back every row from this
        // call.
        database.beginTransaction();
        try {
            insertionAdapter.insert(articles);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
 public void save(List<Article> articles) {
        // Same all-or-nothing insert as the varargs overload; an empty list opens and commits a
        // transaction that writes nothing.
        database.beginTransaction();
        try {
            insertionAdapter.insert(articles);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void delete(List<Article> articles) {
        // Deletes each Article by id inside one transaction, so a failure part way through leaves
        // every row in place.
        database.beginTransaction();
        try {
            deletionAdapter.handleMultiple(articles);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
 public void delete(Article article) {
        // A single delete still gets its own transaction, matching the other write methods.
        database.beginTransaction();
        try {
            deletionAdapter.handle(article);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public LiveData<List<Article>> findAll() {
        // Rows come newest first by the modified column, which is TEXT, so the order is lexical: a
        // modified of 9 sorts before 10 in descending order, and rows with NULL modified come
        // last. The pooled query has no arguments and is kept for the LiveData's whole life
        // because every recompute reruns it.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM article ORDER BY modified DESC", 0);
        // compute runs on a background executor when the LiveData first gains an active observer,
        // and again each time invalidate marks it stale.
        return new ComputableLiveData<List<Article>>() {
            // Held in a field because the tracker keeps only a weak reference; without this field
            // the observer could be collected and updates would silently stop.
            private InvalidationTracker.Observer observer;
            @Override
            protected List<Article> compute() {
                return queryList();
            }

        protected List<Article> queryList() {
            // Registration happens once, inside the first query, so a LiveData that is never
            // observed never registers with the tracker.
            if (observer == null) {
                observer = new InvalidationTracker.Observer("article") {
                    @Override
                    public void onInvalidated(@NonNull Set<String> tables) {
                        // Any committed change to article, including this DAO's own saves and
                        // deletes, triggers a fresh query instead of patching the old list.
                        invalidate();
                    }
                };
                database.getInvalidationTracker().addWeakObserver(observer);
            }
            final Cursor cursor = database.query(query);
            try {
                // Column positions are looked up by name once per query rather than once per row;
                // getColumnIndexOrThrow fails with IllegalArgumentException if the table lacks a
                // column.
                final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
                final int _cursorIndexOfAid = cursor.getColumnIndexOrThrow("aid");
                final int _cursorIndexOfCategory = cursor.getColumnIndexOrThrow("category");
                final int _cursorIndexOfTitle = cursor.getColumnIndexOrThrow("title");
                final int _cursorIndexOfSite = cursor.getColumnIndexOrThrow("site");
                final int _cursorIndexOfTags = cursor.getColumnIndexOrThrow("tags");
                final int _cursorIndexOfImage = cursor.getColumnIndexOrThrow("image");
                final int _cursorIndexOfVisited = cursor.getColumnIndexOrThrow("visited");
                final int _cursorIndexOfLink = cursor.getColumnIndexOrThrow("link");
                final int _cursorIndexOfDate = cursor.getColumnIndexOrThrow("date");
                final int _cursorIndexOfModified = cursor.getColumnIndexOrThrow("modified");
                // Sized to the row count up front; an empty table yields an empty list, not null.
                final List<Article> _result = new ArrayList<>(cursor.getCount());
                while(cursor.moveToNext()) {
                    final Article _item;
                    final int _tmpId;
                    // getInt is used only for NOT NULL columns; getString returns null for a NULL
                    // text column, and that null is passed on unchanged.
                    _tmpId = cursor.getInt(_cursorIndexOfId);
                    final int _tmpCategory;
                    _tmpCategory = cursor.getInt(_cursorIndexOfCategory);
                    final String _tmpTitle;
                    _tmpTitle = cursor.getString(_cursorIndexOfTitle);
                    final String _tmpSite;
                    _tmpSite = cursor.getString(_cursorIndexOfSite);
                    final String _tmpTags;
                    _tmpTags = cursor.getString(_cursorIndexOfTags);
                    // For a NULL tags column the null string goes to formatToArray, which decides
                    // what array the Article receives.
                    final String[] _tmpTags1 = converter.formatToArray(_tmpTags);
                    final String _tmpImage;
                    _tmpImage = cursor.getString(_cursorIndexOfImage);
                    final int _tmpVisited;
                    _tmpVisited = cursor.getInt(_cursorIndexOfVisited);
                    final String _tmpLink;
                    _tmpLink = cursor.getString(_cursorIndexOfLink);
                    final String _tmpDate;
                    _tmpDate = cursor.getString(_cursorIndexOfDate);
                    final String _tmpModified;
                    _tmpModified = cursor.getString(_cursorIndexOfModified);
                    // The constructor takes every column except aid, so aid is copied in
                    // separately; without that step the returned object would not carry the stored
                    // value.
                    _item = new Article(_tmpId,_tmpCategory,_tmpTitle,_tmpSite,_tmpTags1,_tmpImage,_tmpVisited,_tmpLink,_tmpDate,_tmpModified);
                    final int _tmpAid;
                    _tmpAid = cursor.getInt(_cursorIndexOfAid);
                    _item.aid = _tmpAid;
                    _result.add(_item);
                }
                return _result;
            } finally {
                // Closed on every path, including a throw from the mapping code, so a failed
                // recompute does not leave the cursor open.
                cursor.close();
            }
        }

        // The pooled query is handed back only once the LiveData is garbage collected.
        @Override
        protected void finalize() {
            query.release();
        }
    }.getLiveData();
    }

    @Override
    public LiveData<List<Article>> findAllByCategory(int type) {
        // Same ordering and lifetime as findAll, but filtered on the category column; the
        // parameter named type is the category value compared.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM article WHERE category=? ORDER BY modified DESC", 1);
        int _argIndex = 1;
        // Bound once, before the LiveData exists, because every recompute reuses this pooled query
        // and never rebinds it.
        query.bindLong(_argIndex, type);
        return new ComputableLiveData<List<Article>>() {
            private InvalidationTracker.Observer observer;
            @Override
            protected List<Article> compute() {
                return queryList();
            }

            // This row mapping is repeated in findAll, findByType and queryAll; a change to the
            // article columns has to be made in all four.
            protected List<Article> queryList() {
                if (observer == null) {
                    observer = new InvalidationTracker.Observer("article") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            invalidate();
                        }
                    };
                    database.getInvalidationTracker().addWeakObserver(observer);
                }
                final Cursor cursor = database.query(query);
                try {
                    final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfAid = cursor.getColumnIndexOrThrow("aid");
                    final int _cursorIndexOfCategory = cursor.getColumnIndexOrThrow("category");
                    final int _cursorIndexOfTitle = cursor.getColumnIndexOrThrow("title");
                    final int _cursorIndexOfSite = cursor.getColumnIndexOrThrow("site");
                    final int _cursorIndexOfTags = cursor.getColumnIndexOrThrow("tags");
                    final int _cursorIndexOfImage = cursor.getColumnIndexOrThrow("image");
                    final int _cursorIndexOfVisited = cursor.getColumnIndexOrThrow("visited");
                    final int _cursorIndexOfLink = cursor.getColumnIndexOrThrow("link");
                    final int _cursorIndexOfDate = cursor.getColumnIndexOrThrow("date");
                    final int _cursorIndexOfModified = cursor.getColumnIndexOrThrow("modified");
                    final List<Article> _result = new ArrayList<>(cursor.getCount());
                    while(cursor.moveToNext()) {
                        final Article _item;
                        final int _tmpId;
                        _tmpId = cursor.getInt(_cursorIndexOfId);
                        final int _tmpCategory;
                        _tmpCategory = cursor.getInt(_cursorIndexOfCategory);
                        final String _tmpTitle;
                        _tmpTitle = cursor.getString(_cursorIndexOfTitle);
                        final String _tmpSite;
                        _tmpSite = cursor.getString(_cursorIndexOfSite);
                        final String _tmpTags;
                        _tmpTags = cursor.getString(_cursorIndexOfTags);
                        final String[] _tmpTags1 = converter.formatToArray(_tmpTags);
                        final String _tmpImage;
                        _tmpImage = cursor.getString(_cursorIndexOfImage);
                        final int _tmpVisited;
                        _tmpVisited = cursor.getInt(_cursorIndexOfVisited);
                        final String _tmpLink;
                        _tmpLink = cursor.getString(_cursorIndexOfLink);
                        final String _tmpDate;
                        _tmpDate = cursor.getString(_cursorIndexOfDate);
                        final String _tmpModified;
                        _tmpModified = cursor.getString(_cursorIndexOfModified);
                        _item = new Article(_tmpId,_tmpCategory,_tmpTitle,_tmpSite,_tmpTags1,_tmpImage,_tmpVisited,_tmpLink,_tmpDate,_tmpModified);
                        final int _tmpAid;
                        _tmpAid = cursor.getInt(_cursorIndexOfAid);
                        _item.aid = _tmpAid;
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // As in findAll, the pooled query stays bound to this category until the LiveData
                // is collected.
                query.release();
            }
        }.getLiveData();
    }

    @Override
    public List<Article> findByType(int type) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM article WHERE category=?", 1);
        int _argIndex = 1;
        query.bindLong(_argIndex, type);
        // Runs on the caller's thread; the result is a snapshot and does not follow later changes.
        final Cursor cursor = database.query(query);
        try {
            final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfAid = cursor.getColumnIndexOrThrow("aid");
            final int _cursorIndexOfCategory = cursor.getColumnIndexOrThrow("category");
            final int _cursorIndexOfTitle = cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfSite = cursor.getColumnIndexOrThrow("site");
            final int _cursorIndexOfTags = cursor.getColumnIndexOrThrow("tags");
            final int _cursorIndexOfImage = cursor.getColumnIndexOrThrow("image");
            final int _cursorIndexOfVisited = cursor.getColumnIndexOrThrow("visited");
            final int _cursorIndexOfLink = cursor.getColumnIndexOrThrow("link");
            final int _cursorIndexOfDate = cursor.getColumnIndexOrThrow("date");
            final int _cursorIndexOfModified = cursor.getColumnIndexOrThrow("modified");
            final List<Article> _result = new ArrayList<>(cursor.getCount());
            while(cursor.moveToNext()) {
                final Article _item;
                final int _tmpId;
                _tmpId = cursor.getInt(_cursorIndexOfId);
                final int _tmpCategory;
                _tmpCategory = cursor.getInt(_cursorIndexOfCategory);
                final String _tmpTitle;
                _tmpTitle = cursor.getString(_cursorIndexOfTitle);
                final String _tmpSite;
                _tmpSite = cursor.getString(_cursorIndexOfSite);
                final String _tmpTags;
                _tmpTags = cursor.getString(_cursorIndexOfTags);
                final String[] _tmpTags1 = converter.formatToArray(_tmpTags);
                final String _tmpImage;
                _tmpImage = cursor.getString(_cursorIndexOfImage);
                final int _tmpVisited;
                _tmpVisited = cursor.getInt(_cursorIndexOfVisited);
                final String _tmpLink;
                _tmpLink = cursor.getString(_cursorIndexOfLink);
                final String _tmpDate;
                _tmpDate = cursor.getString(_cursorIndexOfDate);
                final String _tmpModified;
                _tmpModified = cursor.getString(_cursorIndexOfModified);
                _item = new Article(_tmpId,_tmpCategory,_tmpTitle,_tmpSite,_tmpTags1,_tmpImage,_tmpVisited,_tmpLink,_tmpDate,_tmpModified);
                final int _tmpAid;
                _tmpAid = cursor.getInt(_cursorIndexOfAid);
                _item.aid = _tmpAid;
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the query goes back to the pool, and both happen even
            // when mapping throws, since nothing uses the query after this call.
            cursor.close();
            query.release();
        }
    }

    @Override
    public List<Article> queryAll() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM article", 0);
        final Cursor cursor = database.query(query);
        try {
            final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfAid = cursor.getColumnIndexOrThrow("aid");
            final int _cursorIndexOfCategory = cursor.getColumnIndexOrThrow("category");
            final int _cursorIndexOfTitle = cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfSite = cursor.getColumnIndexOrThrow("site");
            final int _cursorIndexOfTags = cursor.getColumnIndexOrThrow("tags");
            final int _cursorIndexOfImage = cursor.getColumnIndexOrThrow("image");
            final int _cursorIndexOfVisited = cursor.getColumnIndexOrThrow("visited");
            final int _cursorIndexOfLink = cursor.getColumnIndexOrThrow("link");
            final int _cursorIndexOfDate = cursor.getColumnIndexOrThrow("date");
            final int _cursorIndexOfModified = cursor.getColumnIndexOrThrow("modified");
            final List<Article> _result = new ArrayList<>(cursor.getCount());
            while(cursor.moveToNext()) {
                final Article _item;
                final int _tmpId;
                _tmpId = cursor.getInt(_cursorIndexOfId);
                final int _tmpCategory;
                _tmpCategory = cursor.getInt(_cursorIndexOfCategory);
                final String _tmpTitle;
                _tmpTitle = cursor.getString(_cursorIndexOfTitle);
                final String _tmpSite;
                _tmpSite = cursor.getString(_cursorIndexOfSite);
                final String _tmpTags;
                _tmpTags = cursor.getString(_cursorIndexOfTags);
                final String[] _tmpTags1 = converter.formatToArray(_tmpTags);
                final String _tmpImage;
                _tmpImage = cursor.getString(_cursorIndexOfImage);
                final int _tmpVisited;
                _tmpVisited = cursor.getInt(_cursorIndexOfVisited);
                final String _tmpLink;
                _tmpLink = cursor.getString(_cursorIndexOfLink);
                final String _tmpDate;
                _tmpDate = cursor.getString(_cursorIndexOfDate);
                final String _tmpModified;
                _tmpModified = cursor.getString(_cursorIndexOfModified);
                _item = new Article(_tmpId,_tmpCategory,_tmpTitle,_tmpSite,_tmpTags1,_tmpImage,_tmpVisited,_tmpLink,_tmpDate,_tmpModified);
                final int _tmpAid;
                _tmpAid = cursor.getInt(_cursorIndexOfAid);
                _item.aid = _tmpAid;
                _result.add(_item);
            }
            return _result;
        } finally {
            cursor.close();
            // Released right away, unlike the LiveData finders, because this query is not run
            // again.
            query.release();
        }
    }
}
