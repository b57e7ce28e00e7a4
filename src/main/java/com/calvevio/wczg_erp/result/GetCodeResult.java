/*
 * Holds a reply's code and msg as plain text, with no checks. AddGouWuCheResult and FaBuResult
 * extend it unchanged.
 */
package com.calvevio.wczg_erp.result;

public class GetCodeResult {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}

