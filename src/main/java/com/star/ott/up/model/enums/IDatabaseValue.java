/*
 * Lets enums expose the numeric code and text name they are stored under.
 */
package com.star.ott.up.model.enums;

public interface IDatabaseValue {

    int getDbNumber();

    String getName();

}
