/*
 * Lets a value expose an int database number and a name.
 */
package com.star.app.tvhelper.domain.spi;

/**
 * 数据库持久化接口。 Type: IDatabaseValue
 *
 */
public interface IDatabaseValue {

    int getDbNumber();
    
    String getName();

}
