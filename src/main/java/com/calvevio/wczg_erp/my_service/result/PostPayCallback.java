/*
 * Carries the outcome of a payment as ten String fields. They are filled either all at once
 * through the ten-argument constructor, or one by one through setters after the no-argument
 * constructor. Nothing is checked or converted: every value, tradeAmount and resultCode included,
 * is stored and returned exactly as given, nulls too. The class is Serializable, so an instance
 * can be passed whole through standard Java serialization.
 */
package com.calvevio.wczg_erp.my_service.result;

import java.io.Serializable;

public class PostPayCallback
  implements Serializable
{
  private String commandPayStatus;
  private String contactstep;
  private String merchOrderNo;
  private String orderid;
  private String payMethod;
  private String paytype;
  private String resultCode;
  private String resultMessage;
  private String tradeAmount;
  private String tradeNo;
  
  /**
   * Leaves all ten fields null until the setters run.
   */
  public PostPayCallback() {}
  
  /**
   * The parameters come in a different order from the field declarations, orderid first and
   * resultCode last, so callers must match this signature position by position. All ten are
   * Strings, so a swapped pair still compiles and silently lands in the wrong fields.
   */
  public PostPayCallback(String orderid, String paytype, String contactstep, String tradeAmount, String tradeNo, String commandPayStatus, String payMethod, String resultMessage, String merchOrderNo, String resultCode)
  {
    this.orderid = orderid;
    this.paytype = paytype;
    this.contactstep = contactstep;
    this.tradeAmount = tradeAmount;
    this.tradeNo = tradeNo;
    this.commandPayStatus = commandPayStatus;
    this.payMethod = payMethod;
    this.resultMessage = resultMessage;
    this.merchOrderNo = merchOrderNo;
    this.resultCode = resultCode;
  }
  
  public String getCommandPayStatus()
  {
    return this.commandPayStatus;
  }
  
  public String getContactstep()
  {
    return this.contactstep;
  }
  
  public String getMerchOrderNo()
  {
    return this.merchOrderNo;
  }
  
  public String getOrderid()
  {
    return this.orderid;
  }
  
  public String getPayMethod()
  {
    return this.payMethod;
  }
  
  public String getPaytype()
  {
    return this.paytype;
  }
  
  public String getResultCode()
  {
    return this.resultCode;
  }
  
  public String getResultMessage()
  {
    return this.resultMessage;
  }
  
  public String getTradeAmount()
  {
    return this.tradeAmount;
  }
  
  public String getTradeNo()
  {
    return this.tradeNo;
  }
  
  public void setCommandPayStatus(String commandPayStatus)
  {
    this.commandPayStatus = commandPayStatus;
  }
  
  public void setContactstep(String contactstep)
  {
    this.contactstep = contactstep;
  }
  
  public void setMerchOrderNo(String merchOrderNo)
  {
    this.merchOrderNo = merchOrderNo;
  }
  
  public void setOrderid(String orderid)
  {
    this.orderid = orderid;
  }
  
  public void setPayMethod(String payMethod)
  {
    this.payMethod = payMethod;
  }
  
  public void setPaytype(String paytype)
  {
    this.paytype = paytype;
  }
  
  public void setResultCode(String resultCode)
  {
    this.resultCode = resultCode;
  }
  
  public void setResultMessage(String resultMessage)
  {
    this.resultMessage = resultMessage;
  }
  
  public void setTradeAmount(String tradeAmount)
  {
    this.tradeAmount = tradeAmount;
  }
  
  public void setTradeNo(String tradeNo)
  {
    this.tradeNo = tradeNo;
  }
  
  public String toString()
  {
    // Lists the fields in constructor order, each wrapped in single quotes, so a field that was
    // never set prints as 'null'.
    return "PostPayCallback{orderid='" + this.orderid + '\'' + ", paytype='" + this.paytype + '\'' + ", contactstep='" + this.contactstep + '\'' + ", tradeAmount='" + this.tradeAmount + '\'' + ", tradeNo='" + this.tradeNo + '\'' + ", commandPayStatus='" + this.commandPayStatus + '\'' + ", payMethod='" + this.payMethod + '\'' + ", resultMessage='" + this.resultMessage + '\'' + ", merchOrderNo='" + this.merchOrderNo + '\'' + ", resultCode='" + this.resultCode + '\'' + '}';
  }
}
