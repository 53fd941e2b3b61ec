/*
 * Defines the credential row that CredentialDaoImpl reads and writes. Its five public fields map
 * one to one onto the table's columns, and toString renders all of them on one line.
 */
package com.calnerio.ekaikai.credentialbag.certificate.dao;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = "credential")
public class CredentialEntity {
    // 主键递增ID
    @PrimaryKey(autoGenerate = true)
    public int id;
    // 证书类型
    public int type;
    // 证书名
    public String name;
    // 证书图片路径
    public String imgPaths;
    // 证书所有者类型, 0:个人 1:企业
    public int category;

    @Override
    public String toString() {
        return "CredentialEntity{" +
                "id=" + id +
                ", type=" + type +
                ", name='" + name + "'" +
                ", imgPaths='" + imgPaths + "'" +
                ", category=" + category +
                "}";
    }
}
