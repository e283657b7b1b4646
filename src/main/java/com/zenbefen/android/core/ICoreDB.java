/*
 * Declares four void database operations that take no arguments.
 */
package com.zenbefen.android.core;

/**
 * 数据库操作
 *
 */

public interface ICoreDB {

    public void insert();

    public void update();

    public void delete();

    public void find();
}
