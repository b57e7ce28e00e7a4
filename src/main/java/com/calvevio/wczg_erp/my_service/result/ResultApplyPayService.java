/*
 * Holds four Strings (code, message, imgUrl, yjfUserId). There is no declared constructor, so the
 * implicit no-argument one leaves each field null until its setter runs.
 */
package com.calvevio.wczg_erp.my_service.result;

import java.io.Serializable;

public class ResultApplyPayService
  implements Serializable
{
  private String code;
  private String imgUrl;
  private String message;
  private String yjfUserId;
  
  public String getCode()
  {
    return this.code;
  }
  
  public String getImgUrl()
  {
    return this.imgUrl;
  }
  
  public String getMessage()
  {
    return this.message;
  }
  
  public String getYjfUserId()
  {
    return this.yjfUserId;
  }
  
  public void setCode(String code)
  {
    this.code = code;
  }
  
  public void setImgUrl(String imgUrl)
  {
    this.imgUrl = imgUrl;
  }
  
  public void setMessage(String message)
  {
    this.message = message;
  }
  
  public void setYjfUserId(String yjfUserId)
  {
    this.yjfUserId = yjfUserId;
  }
  
  public String toString()
  {
    // Prints message first and code last, in a different order from the field declarations.
    return "ResultApplyPayService{message='" + this.message + '\'' + ", imgUrl='" + this.imgUrl + '\'' + ", yjfUserId='" + this.yjfUserId + '\'' + ", code='" + this.code + '\'' + '}';
  }
}
