/*
 * Six string fields with plain accessors and no logic. Nothing here builds the timestamp or
 * computes the sign, so every value a request needs must be set before it is read. Under the
 * default @EBean scope, each injection point receives its own new instance, so values set on one
 * are not seen through another.
 */
package com.calvevio.wczg_erp.my_service.result;

import org.androidannotations.annotations.EBean;

/**
 * The common parameters of a signed request (UserDal.getUrl). UserDal injects it with @Bean, so it is an
 * @EBean, and the processor generates PostData_.
 */
@EBean
public class PostData {
    private String devType;
    private String timestamp;
    private String uid;
    private String appId;
    private String version;
    private String sign;

    public String getDevType() {
        return devType;
    }

    public void setDevType(String devType) {
        this.devType = devType;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
