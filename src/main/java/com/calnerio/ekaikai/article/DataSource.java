/*
 * Holds one DAO and one service as a plain mutable pair; both stay null until their setters are
 * called.
 */
package com.calnerio.ekaikai.article;

/**
 * 数据源，包含网络数据源和本地数据库
 */
public class DataSource<DAO, SRV> {

    private DAO dataDao;

    private SRV service;

    public DAO getDataDao() {
        return dataDao;
    }

    public void setDataDao(DAO dataDao) {
        this.dataDao = dataDao;
    }

    public SRV getService() {
        return service;
    }

    public void setService(SRV service) {
        this.service = service;
    }
}
