/*
 * Empty class; an instance holds no data, only its type.
 */
package com.calvevio.wczg_erp.otto;

public class UpdateNiceName {  //更新昵称
}
