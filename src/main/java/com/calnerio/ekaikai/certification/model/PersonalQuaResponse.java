package com.calnerio.ekaikai.certification.model;

/**
 * 个人资质新增/修改的返回:status "0" 为成功
 */
public class PersonalQuaResponse {

    public String status;
}
