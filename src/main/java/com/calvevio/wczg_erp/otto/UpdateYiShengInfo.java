/*
 * Empty class with no fields, so only its type carries meaning.
 */
package com.calvevio.wczg_erp.otto;

public class UpdateYiShengInfo {
}
