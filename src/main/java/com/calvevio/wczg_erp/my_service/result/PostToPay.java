/*
 * Holds four Strings (usreId, imgUrl, merchOrderNo, tradeNo), set through the constructor, the
 * setters or directly, because the fields are public and the accessors add nothing.
 */
package com.calvevio.wczg_erp.my_service.result;

import java.io.Serializable;

public class PostToPay
  implements Serializable
{
  public String imgUrl;
  public String merchOrderNo;
  public String tradeNo;
  public String usreId;
  
  public PostToPay() {}
  
  /**
   * The argument order matches toString, with usreId first; all four are Strings, so swapped
   * arguments still compile.
   */
  public PostToPay(String usreId, String imgUrl, String merchOrderNo, String tradeNo)
  {
    this.usreId = usreId;
    this.imgUrl = imgUrl;
    this.merchOrderNo = merchOrderNo;
    this.tradeNo = tradeNo;
  }
  
  public String getImgUrl()
  {
    return this.imgUrl;
  }
  
  public String getMerchOrderNo()
  {
    return this.merchOrderNo;
  }
  
  public String getTradeNo()
  {
    return this.tradeNo;
  }
  
  public String getUsreId()
  {
    return this.usreId;
  }
  
  public void setImgUrl(String imgUrl)
  {
    this.imgUrl = imgUrl;
  }
  
  public void setMerchOrderNo(String merchOrderNo)
  {
    this.merchOrderNo = merchOrderNo;
  }
  
  public void setTradeNo(String tradeNo)
  {
    this.tradeNo = tradeNo;
  }
  
  public void setUsreId(String usreId)
  {
    this.usreId = usreId;
  }
  
  public String toString()
  {
    return "PostToPay{usreId='" + this.usreId + '\'' + ", imgUrl='" + this.imgUrl + '\'' + ", merchOrderNo='" + this.merchOrderNo + '\'' + ", tradeNo='" + this.tradeNo + '\'' + '}';
  }
}
