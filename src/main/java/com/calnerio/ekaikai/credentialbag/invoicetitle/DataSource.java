/*
 * Holds a DAO and a service of caller-chosen types in two fields that are set independently and
 * not checked; either one stays null until it is set.
 */
package com.calnerio.ekaikai.credentialbag.invoicetitle;

public class DataSource<DAO,SRV> {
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
