/*
 * Mutable pair holding a DAO and a service; each getter returns null until its setter runs.
 */
package com.calnerio.ekaikai.content;

public class DaoServiceHolder<DAO, SRV> {
  private DAO dao;
  private SRV service;

  public DAO getDataDao() {
    return dao;
  }

  public void setDataDao(DAO dao) {
    this.dao = dao;
  }

  public SRV getService() {
    return service;
  }

  public void setService(SRV srv) {
    this.service = srv;
  }
}
