/*
 * Declares the article loading calls, from fixed defaults up to explicit paging with an optional
 * clearing of stored rows, plus two ids that pick a source.
 */
package com.calnerio.ekaikai.article;

import android.arch.lifecycle.LiveData;

/**
 * 文章 仓库 ，用于获取文章
 */
public interface ArticleRepository {

    int TAX_SCHOOL_ID = 17;
    int TAX_GUIDE_ID = 18;


    LiveData loadArticle();

    LiveData loadArticle(int category);

    LiveData loadArticle(int category, int pageNumber, int pageSize);

    LiveData loadArticle(int category, int pageNumber, int pageSize, boolean clearBeforeSave);
}
