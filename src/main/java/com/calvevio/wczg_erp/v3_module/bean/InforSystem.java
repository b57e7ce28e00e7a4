package com.calvevio.wczg_erp.v3_module.bean;

/**
 * One notice of the notice list (its rows show nothing of it yet).
 */
public class InforSystem {
}
