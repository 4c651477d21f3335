/*
 * Empty type with no fields or methods, so instances carry no data.
 */
package com.vallelor.discharge.common.network.model;

public class SearchItemBean {
}
