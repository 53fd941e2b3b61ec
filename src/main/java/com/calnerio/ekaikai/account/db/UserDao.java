/*
 * Declares storage operations for User records: insert, lookup by id, listing all or the newest,
 * update, and single or batch delete.
 */
package com.calnerio.ekaikai.account.db;

import com.calnerio.ekaikai.account.model.User;

import java.util.List;

public interface UserDao {
    void insert(User users);

    User query(String userId);

    List<User> queryAll();

    void delete(User user);

    void delete(List<User> users);

    void update(User user);

    List<User> queryNewest();
}
