/*
 * Declares the article storage operations: saving and deleting Article objects, reading all or by
 * category as LiveData, and plain one-shot list queries.
 */
package com.calnerio.ekaikai.taxschool.db;

import android.arch.lifecycle.LiveData;
import com.calnerio.ekaikai.taxschool.bean.Article;

import java.util.List;

public interface ArticleDao {
    void save(Article... articles);

    void save(List<Article> articles);

    void delete(List<Article> articles);

    void delete(Article article);

    LiveData<List<Article>> findAll();

    LiveData<List<Article>> findAllByCategory(int category);

    List<Article> findByType(int type);

    List<Article> queryAll();
}
