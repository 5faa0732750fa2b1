/*
 * Marker interface with no members; implementers become Java-serializable through Serializable.
 */
package com.belneza.appshell.base.bean;

import java.io.Serializable;

public interface BaseEntity extends Serializable {
}
