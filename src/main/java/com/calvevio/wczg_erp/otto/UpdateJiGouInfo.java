/*
 * Empty class; an instance carries no data beyond its own type.
 */
package com.calvevio.wczg_erp.otto;

public class UpdateJiGouInfo { //机构信息更新
}
