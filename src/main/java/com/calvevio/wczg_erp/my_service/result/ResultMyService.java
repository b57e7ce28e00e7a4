/*
 * Models a nested result tree. ResultMyService holds code, msg and a DataBean; the DataBean holds
 * int and String fields plus a PageBean; the PageBean holds a list of ListBean rows, and each row
 * may hold a list of ServiceGoodsBean entries. Every level is Serializable and marked @EBean. The
 * two @Bean fields, data and page, are the only ones left for AndroidAnnotations to inject, and
 * everything else is filled through setters. Reads are plain field access except
 * ListBean.getPaystate, which translates the stored code through a fresh Conts on each call, so
 * that getter and the stored field can differ. Each toString calls the next level's toString, so
 * printing the root prints the whole tree.
 */
package com.calvevio.wczg_erp.my_service.result;

import com.calvevio.wczg_erp.my_service.util.Conts;

import java.io.Serializable;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

/**
 * Keeps only its implicit no-argument constructor, a form AndroidAnnotations accepts for beans;
 * adding a constructor with other parameters would break that. An instance built with plain new
 * gets no injection at all.
 */
@EBean
public class ResultMyService
  implements Serializable
{
  /**
   * Package-private because AndroidAnnotations cannot inject into private fields. A DataBean is
   * placed here only when the owning ResultMyService is obtained through AndroidAnnotations;
   * otherwise the field holds whatever setData last stored, possibly null.
   */
  @Bean
  ResultMyService.DataBean data;
  /**
   * code and msg are never checked or interpreted in this class, so callers decide what counts as
   * success.
   */
  private String code;
  private String msg;
  
  public String getCode()
  {
    return this.code;
  }
  
  /**
   * Returns the held reference itself, so changes made through it show up in this object and in
   * toString; it is null if neither injection nor setData supplied one.
   */
  public ResultMyService.DataBean getData()
  {
    return this.data;
  }
  
  public String getMsg()
  {
    return this.msg;
  }
  
  public void setCode(String code)
  {
    this.code = code;
  }
  
  /**
   * Replaces any injected DataBean; null is accepted and later makes toString print data=null.
   */
  public void setData(ResultMyService.DataBean data)
  {
    this.data = data;
  }
  
  public void setMsg(String msg)
  {
    this.msg = msg;
  }
  
  public String toString()
  {
    // Concatenating data calls DataBean.toString, which in turn reaches PageBean and ListBean, so
    // one call prints the whole tree; a null data prints as data=null instead of throwing.
    return "ResultMyService{code='" + this.code + '\'' + ", msg='" + this.msg + '\'' + ", data=" + this.data + '}';
  }
  
  /**
   * Static nested, so it can be created on its own without an enclosing ResultMyService. It holds
   * fifteen fields: eleven ints, three Strings (ordertype, paystate, userid) and the page.
   */
  @EBean
  public static class DataBean
    implements Serializable
  {
    /**
     * Appraising and ToView start with a capital letter, unlike the other fields. Their accessors
     * are still getAppraising and getToView, and toString prints these exact capitalized names.
     */
    private int Appraising;
    private int ToView;
    private int finishRefund;
    private int inService;
    /**
     * limit and start are stored independently of the PageBean values; nothing here derives one
     * from the other or checks that they agree.
     */
    private int limit;
    private String ordertype;
    /**
     * Package-private for the same injection reason as data. It receives a PageBean only when this
     * DataBean itself comes from AndroidAnnotations, so a DataBean made with new has page null
     * until setPage runs.
     */
    @Bean
    ResultMyService.DataBean.PageBean page;
    /**
     * Every int field defaults to 0, so a value that was never set cannot be told apart from a
     * real 0.
     */
    private int payment;
    private String paystate;
    private int refund;
    private int serviceOrdcancel;
    private int start;
    private int successCode;
    private String userid;
    private int waitpayCode;
    
    public int getAppraising()
    {
      return this.Appraising;
    }
    
    public int getFinishRefund()
    {
      return this.finishRefund;
    }
    
    public int getInService()
    {
      return this.inService;
    }
    
    public int getLimit()
    {
      return this.limit;
    }
    
    public String getOrdertype()
    {
      return this.ordertype;
    }
    
    public ResultMyService.DataBean.PageBean getPage()
    {
      return this.page;
    }
    
    public int getPayment()
    {
      return this.payment;
    }
    
    /**
     * Unlike ListBean.getPaystate, this returns the stored value unchanged; no label mapping
     * happens at this level.
     */
    public String getPaystate()
    {
      return this.paystate;
    }
    
    public int getRefund()
    {
      return this.refund;
    }
    
    public int getServiceOrdcancel()
    {
      return this.serviceOrdcancel;
    }
    
    public int getStart()
    {
      return this.start;
    }
    
    public int getSuccessCode()
    {
      return this.successCode;
    }
    
    public int getToView()
    {
      return this.ToView;
    }
    
    public String getUserid()
    {
      return this.userid;
    }
    
    public int getWaitpayCode()
    {
      return this.waitpayCode;
    }
    
    public void setAppraising(int Appraising)
    {
      this.Appraising = Appraising;
    }
    
    public void setFinishRefund(int finishRefund)
    {
      this.finishRefund = finishRefund;
    }
    
    public void setInService(int inService)
    {
      this.inService = inService;
    }
    
    public void setLimit(int limit)
    {
      this.limit = limit;
    }
    
    public void setOrdertype(String ordertype)
    {
      this.ordertype = ordertype;
    }
    
    public void setPage(ResultMyService.DataBean.PageBean page)
    {
      this.page = page;
    }
    
    public void setPayment(int payment)
    {
      this.payment = payment;
    }
    
    public void setPaystate(String paystate)
    {
      this.paystate = paystate;
    }
    
    public void setRefund(int refund)
    {
      this.refund = refund;
    }
    
    public void setServiceOrdcancel(int serviceOrdcancel)
    {
      this.serviceOrdcancel = serviceOrdcancel;
    }
    
    public void setStart(int start)
    {
      this.start = start;
    }
    
    public void setSuccessCode(int successCode)
    {
      this.successCode = successCode;
    }
    
    public void setToView(int ToView)
    {
      this.ToView = ToView;
    }
    
    public void setUserid(String userid)
    {
      this.userid = userid;
    }
    
    public void setWaitpayCode(int waitpayCode)
    {
      this.waitpayCode = waitpayCode;
    }
    
    public String toString()
    {
      // Lists all fifteen fields in an order unrelated to their declaration, quoting only the
      // three String ones; page prints through PageBean.toString, or as page=null.
      return "DataBean{limit=" + this.limit + ", successCode=" + this.successCode + ", Appraising=" + this.Appraising + ", inService=" + this.inService + ", paystate='" + this.paystate + '\'' + ", payment=" + this.payment + ", serviceOrdcancel=" + this.serviceOrdcancel + ", userid='" + this.userid + '\'' + ", waitpayCode=" + this.waitpayCode + ", ordertype='" + this.ordertype + '\'' + ", ToView=" + this.ToView + ", page=" + this.page + ", start=" + this.start + ", refund=" + this.refund + ", finishRefund=" + this.finishRefund + '}';
    }
    
    /**
     * Groups five ints (pageNo, pageSize, count, firstResult, maxResults), an html String and the
     * list of ListBean rows. No method relates the ints to each other or to the size of list.
     */
    @EBean
    public static class PageBean
      implements Serializable
    {
      private int count;
      private int firstResult;
      private String html;
      /**
       * Null until setList runs. setList stores the caller's list and getList returns that same
       * object, so edits made through either side are shared.
       */
      private List<ResultMyService.DataBean.PageBean.ListBean> list;
      private int maxResults;
      private int pageNo;
      private int pageSize;
      
      public int getCount()
      {
        return this.count;
      }
      
      public int getFirstResult()
      {
        return this.firstResult;
      }
      
      public String getHtml()
      {
        return this.html;
      }
      
      public List<ResultMyService.DataBean.PageBean.ListBean> getList()
      {
        return this.list;
      }
      
      public int getMaxResults()
      {
        return this.maxResults;
      }
      
      public int getPageNo()
      {
        return this.pageNo;
      }
      
      public int getPageSize()
      {
        return this.pageSize;
      }
      
      public void setCount(int count)
      {
        this.count = count;
      }
      
      public void setFirstResult(int firstResult)
      {
        this.firstResult = firstResult;
      }
      
      public void setHtml(String html)
      {
        this.html = html;
      }
      
      /**
       * Accepts null and empty lists alike; in toString an empty list prints as list=[] while null
       * prints list=null.
       */
      public void setList(List<ResultMyService.DataBean.PageBean.ListBean> list)
      {
        this.list = list;
      }
      
      public void setMaxResults(int maxResults)
      {
        this.maxResults = maxResults;
      }
      
      public void setPageNo(int pageNo)
      {
        this.pageNo = pageNo;
      }
      
      public void setPageSize(int pageSize)
      {
        this.pageSize = pageSize;
      }
      
      public String toString()
      {
        // list is printed through the list's own toString, which for the standard collections
        // calls ListBean.toString on each element, so a large page yields a very long string.
        return "PageBean{pageNo=" + this.pageNo + ", pageSize=" + this.pageSize + ", count=" + this.count + ", firstResult=" + this.firstResult + ", maxResults=" + this.maxResults + ", html='" + this.html + '\'' + ", list=" + this.list + '}';
      }
      
      /**
       * One row of the page, with fields such as orderid, goodsid, shopid, price, trueprice,
       * create_by and update_date, plus its own serviceGoods list. It is the only bean here whose
       * getter transforms a value, through getPaystate.
       */
      @EBean
      public static class ListBean
        implements Serializable
      {
        private String address;
        /**
         * allprice, price and trueprice are doubles, so toString shows them in Double.toString
         * form; for example, a price set to 100 prints price=100.0 and 12.5 prints price=12.5.
         */
        private double allprice;
        Conts conts;
        private String create_by;
        /**
         * create_date and update_date are longs, stored and printed as raw numbers; nothing here
         * converts them.
         */
        private long create_date;
        private String del_flag;
        private String goodsid;
        private String goodsname;
        private int goodsnum;
        private String id;
        private String message;
        private String orderid;
        private String ordertype;
        private String payid;
        private String paystate;
        private String photo;
        private double price;
        private String propid;
        private String serialnumber;
        /**
         * Null unless setServiceGoods ran; it shares the caller's list object the same way
         * PageBean.list does.
         */
        private List<ResultMyService.DataBean.PageBean.ListBean.ServiceGoodsBean> serviceGoods;
        private String serviceuserid;
        private String shopid;
        private String shopname;
        private double trueprice;
        private String update_by;
        private long update_date;
        private String userid;
        
        public String getAddress()
        {
          return this.address;
        }
        
        public double getAllprice()
        {
          return this.allprice;
        }
        
        public String getCreate_by()
        {
          return this.create_by;
        }
        
        public long getCreate_date()
        {
          return this.create_date;
        }
        
        public String getDel_flag()
        {
          return this.del_flag;
        }
        
        public String getGoodsid()
        {
          return this.goodsid;
        }
        
        public String getGoodsname()
        {
          return this.goodsname;
        }
        
        public int getGoodsnum()
        {
          return this.goodsnum;
        }
        
        public String getId()
        {
          return this.id;
        }
        
        public String getMessage()
        {
          return this.message;
        }
        
        public String getOrderid()
        {
          return this.orderid;
        }
        
        public String getOrdertype()
        {
          return this.ordertype;
        }
        
        public String getPayid()
        {
          return this.payid;
        }
        
        // Maps the raw pay state code to its display label; unknown codes are returned unchanged.
        public String getPaystate()
        {
          // A null paystate skips every comparison and falls through to return null, without
          // creating a Conts.
          if (this.paystate != null)
          {
            // A fresh Conts is built and stored in conts on each call, so the lookup values are
            // read anew every time rather than cached.
            this.conts = new Conts();
            // Sixteen checks run top to bottom and the first equal code wins, so if two Conts
            // codes held the same value, the earlier branch's label is returned. String.equals
            // matches only an identical String, so a code that differs in case or has extra spaces
            // is not recognized.
            if (this.paystate.equals(this.conts.para_serv_order_paystate_unpay)) {
              return this.conts.para_unpay;
            }
            if (this.paystate.equals(this.conts.para_serv_order_paystate_payed)) {
              return this.conts.para_payed;
            }
            // For example, if paystate equals para_serv_order_paystate_servin, the first two
            // checks fail, this one matches, and para_servin is returned.
            if (this.paystate.equals(this.conts.para_serv_order_paystate_servin)) {
              return this.conts.para_servin;
            }
            if (this.paystate.equals(this.conts.para_serv_order_paystate_complete)) {
              return this.conts.para_complete;
            }
            if (this.paystate.equals(this.conts.para_serv_order_paystate_payin)) {
              return this.conts.para_paying;
            }
            if (this.paystate.equals(this.conts.para_serv_order_paystate_refundin)) {
              return this.conts.para_refundin;
            }
            if (this.paystate.equals(this.conts.para_serv_order_paystate_refunded)) {
              return this.conts.para_refunded;
            }
            if (this.paystate.equals(this.conts.para_serv_order_paystate_canceled)) {
              return this.conts.para_canceled;
            }
            if (this.paystate.equals(this.conts.para_serv_order_paystate_order_unreceived)) {
              return this.conts.para_unreceived;
            }
            if (this.paystate.equals(this.conts.para_serv_order_paystate_order_received)) {
              return this.conts.para_received;
            }
            if (this.paystate.equals(this.conts.para_serv_order_paystate_unvaluate)) {
              return this.conts.para_unvaluate;
            }
            if (this.paystate.equals(this.conts.para_serv_order_paystate_closed)) {
              return this.conts.para_closed;
            }
            if (this.paystate.equals(this.conts.para_serv_order_paystate_allow_refund)) {
              return this.conts.para_allow_refund;
            }
            if (this.paystate.equals(this.conts.para_serv_order_paystate_apply_refund)) {
              return this.conts.para_apply_refund;
            }
            if (this.paystate.equals(this.conts.para_serv_order_paystate_close_refund)) {
              return this.conts.para_close_refund;
            }
            if (this.paystate.equals(this.conts.para_serv_order_paystate_ensure_refund_num)) {
              return this.conts.para_ensure_refund_num;
            }
          }
          // The field itself is never rewritten, so toString always prints the raw code, and
          // setPaystate(getPaystate()) would store the label in place of the code.
          return this.paystate;
        }
        
        public String getPhoto()
        {
          return this.photo;
        }
        
        public double getPrice()
        {
          return this.price;
        }
        
        public String getPropid()
        {
          return this.propid;
        }
        
        public String getSerialnumber()
        {
          return this.serialnumber;
        }
        
        public List<ResultMyService.DataBean.PageBean.ListBean.ServiceGoodsBean> getServiceGoods()
        {
          return this.serviceGoods;
        }
        
        public String getServiceuserid()
        {
          return this.serviceuserid;
        }
        
        public String getShopid()
        {
          return this.shopid;
        }
        
        public String getShopname()
        {
          return this.shopname;
        }
        
        public double getTrueprice()
        {
          return this.trueprice;
        }
        
        public String getUpdate_by()
        {
          return this.update_by;
        }
        
        public long getUpdate_date()
        {
          return this.update_date;
        }
        
        public String getUserid()
        {
          return this.userid;
        }
        
        public void setAddress(String address)
        {
          this.address = address;
        }
        
        public void setAllprice(double allprice)
        {
          this.allprice = allprice;
        }
        
        public void setCreate_by(String create_by)
        {
          this.create_by = create_by;
        }
        
        public void setCreate_date(long create_date)
        {
          this.create_date = create_date;
        }
        
        public void setDel_flag(String del_flag)
        {
          this.del_flag = del_flag;
        }
        
        public void setGoodsid(String goodsid)
        {
          this.goodsid = goodsid;
        }
        
        public void setGoodsname(String goodsname)
        {
          this.goodsname = goodsname;
        }
        
        public void setGoodsnum(int goodsnum)
        {
          this.goodsnum = goodsnum;
        }
        
        public void setId(String id)
        {
          this.id = id;
        }
        
        public void setMessage(String message)
        {
          this.message = message;
        }
        
        public void setOrderid(String orderid)
        {
          this.orderid = orderid;
        }
        
        public void setOrdertype(String ordertype)
        {
          this.ordertype = ordertype;
        }
        
        public void setPayid(String payid)
        {
          this.payid = payid;
        }
        
        /**
         * Stores the raw code, and only getPaystate translates it. A label passed here is stored
         * as is and comes back unchanged unless it happens to equal one of the sixteen codes.
         */
        public void setPaystate(String paystate)
        {
          this.paystate = paystate;
        }
        
        public void setPhoto(String photo)
        {
          this.photo = photo;
        }
        
        public void setPrice(double price)
        {
          this.price = price;
        }
        
        public void setPropid(String propid)
        {
          this.propid = propid;
        }
        
        public void setSerialnumber(String serialnumber)
        {
          this.serialnumber = serialnumber;
        }
        
        /**
         * Accepts null; the caller's own list object is kept, not a copy.
         */
        public void setServiceGoods(List<ResultMyService.DataBean.PageBean.ListBean.ServiceGoodsBean> serviceGoods)
        {
          this.serviceGoods = serviceGoods;
        }
        
        public void setServiceuserid(String serviceuserid)
        {
          this.serviceuserid = serviceuserid;
        }
        
        public void setShopid(String shopid)
        {
          this.shopid = shopid;
        }
        
        public void setShopname(String shopname)
        {
          this.shopname = shopname;
        }
        
        public void setTrueprice(double trueprice)
        {
          this.trueprice = trueprice;
        }
        
        public void setUpdate_by(String update_by)
        {
          this.update_by = update_by;
        }
        
        public void setUpdate_date(long update_date)
        {
          this.update_date = update_date;
        }
        
        public void setUserid(String userid)
        {
          this.userid = userid;
        }
        
        public String toString()
        {
          // Prints every field except conts. paystate appears as the raw stored code, not the
          // label getPaystate gives, and serviceGoods expands through each
          // ServiceGoodsBean.toString.
          return "ListBean{serviceuserid='" + this.serviceuserid + '\'' + ", paystate='" + this.paystate + '\'' + ", create_by='" + this.create_by + '\'' + ", userid='" + this.userid + '\'' + ", trueprice=" + this.trueprice + ", price=" + this.price + ", del_flag='" + this.del_flag + '\'' + ", payid='" + this.payid + '\'' + ", ordertype='" + this.ordertype + '\'' + ", shopname='" + this.shopname + '\'' + ", serialnumber='" + this.serialnumber + '\'' + ", photo='" + this.photo + '\'' + ", update_by='" + this.update_by + '\'' + ", id='" + this.id + '\'' + ", message='" + this.message + '\'' + ", goodsname='" + this.goodsname + '\'' + ", shopid='" + this.shopid + '\'' + ", create_date=" + this.create_date + ", goodsid='" + this.goodsid + '\'' + ", address='" + this.address + '\'' + ", goodsnum=" + this.goodsnum + ", allprice=" + this.allprice + ", update_date=" + this.update_date + ", propid='" + this.propid + '\'' + ", orderid='" + this.orderid + '\'' + ", serviceGoods=" + this.serviceGoods + '}';
        }
        
        /**
         * Has the same fields as ListBean minus price, serviceGoods and conts. It therefore holds
         * no nested list and does no label lookup, making it the deepest level of the tree.
         */
        @EBean
        public static class ServiceGoodsBean
          implements Serializable
        {
          private String address;
          private double allprice;
          private String create_by;
          private long create_date;
          private String del_flag;
          private String goodsid;
          private String goodsname;
          private int goodsnum;
          private String id;
          private String message;
          private String orderid;
          private String ordertype;
          private String payid;
          private String paystate;
          private String photo;
          private String propid;
          private String serialnumber;
          private String serviceuserid;
          private String shopid;
          private String shopname;
          /**
           * Unlike ListBean there is no price field; trueprice and allprice are the only doubles
           * here.
           */
          private double trueprice;
          private String update_by;
          private long update_date;
          private String userid;
          
          public String getAddress()
          {
            return this.address;
          }
          
          public double getAllprice()
          {
            return this.allprice;
          }
          
          public String getCreate_by()
          {
            return this.create_by;
          }
          
          public long getCreate_date()
          {
            return this.create_date;
          }
          
          public String getDel_flag()
          {
            return this.del_flag;
          }
          
          public String getGoodsid()
          {
            return this.goodsid;
          }
          
          public String getGoodsname()
          {
            return this.goodsname;
          }
          
          public int getGoodsnum()
          {
            return this.goodsnum;
          }
          
          public String getId()
          {
            return this.id;
          }
          
          public String getMessage()
          {
            return this.message;
          }
          
          public String getOrderid()
          {
            return this.orderid;
          }
          
          public String getOrdertype()
          {
            return this.ordertype;
          }
          
          public String getPayid()
          {
            return this.payid;
          }
          
          /**
           * Returns the code untranslated, so the same code reads as a label on a ListBean but as
           * the raw value on its ServiceGoodsBean entries.
           */
          public String getPaystate()
          {
            return this.paystate;
          }
          
          public String getPhoto()
          {
            return this.photo;
          }
          
          public String getPropid()
          {
            return this.propid;
          }
          
          public String getSerialnumber()
          {
            return this.serialnumber;
          }
          
          public String getServiceuserid()
          {
            return this.serviceuserid;
          }
          
          public String getShopid()
          {
            return this.shopid;
          }
          
          public String getShopname()
          {
            return this.shopname;
          }
          
          public double getTrueprice()
          {
            return this.trueprice;
          }
          
          public String getUpdate_by()
          {
            return this.update_by;
          }
          
          public long getUpdate_date()
          {
            return this.update_date;
          }
          
          public String getUserid()
          {
            return this.userid;
          }
          
          public void setAddress(String address)
          {
            this.address = address;
          }
          
          public void setAllprice(double allprice)
          {
            this.allprice = allprice;
          }
          
          public void setCreate_by(String create_by)
          {
            this.create_by = create_by;
          }
          
          public void setCreate_date(long create_date)
          {
            this.create_date = create_date;
          }
          
          public void setDel_flag(String del_flag)
          {
            this.del_flag = del_flag;
          }
          
          public void setGoodsid(String goodsid)
          {
            this.goodsid = goodsid;
          }
          
          public void setGoodsname(String goodsname)
          {
            this.goodsname = goodsname;
          }
          
          public void setGoodsnum(int goodsnum)
          {
            this.goodsnum = goodsnum;
          }
          
          public void setId(String id)
          {
            this.id = id;
          }
          
          public void setMessage(String message)
          {
            this.message = message;
          }
          
          public void setOrderid(String orderid)
          {
            this.orderid = orderid;
          }
          
          public void setOrdertype(String ordertype)
          {
            this.ordertype = ordertype;
          }
          
          public void setPayid(String payid)
          {
            this.payid = payid;
          }
          
          public void setPaystate(String paystate)
          {
            this.paystate = paystate;
          }
          
          public void setPhoto(String photo)
          {
            this.photo = photo;
          }
          
          public void setPropid(String propid)
          {
            this.propid = propid;
          }
          
          public void setSerialnumber(String serialnumber)
          {
            this.serialnumber = serialnumber;
          }
          
          public void setServiceuserid(String serviceuserid)
          {
            this.serviceuserid = serviceuserid;
          }
          
          public void setShopid(String shopid)
          {
            this.shopid = shopid;
          }
          
          public void setShopname(String shopname)
          {
            this.shopname = shopname;
          }
          
          public void setTrueprice(double trueprice)
          {
            this.trueprice = trueprice;
          }
          
          public void setUpdate_by(String update_by)
          {
            this.update_by = update_by;
          }
          
          public void setUpdate_date(long update_date)
          {
            this.update_date = update_date;
          }
          
          public void setUserid(String userid)
          {
            this.userid = userid;
          }
          
          public String toString()
          {
            // Prints all twenty-four fields, with Strings quoted and numbers bare; fields that
            // were never set show as 'null', goodsnum=0 and allprice=0.0.
            return "ServiceGoodsBean{serviceuserid='" + this.serviceuserid + '\'' + ", paystate='" + this.paystate + '\'' + ", create_by='" + this.create_by + '\'' + ", userid='" + this.userid + '\'' + ", trueprice=" + this.trueprice + ", del_flag='" + this.del_flag + '\'' + ", payid='" + this.payid + '\'' + ", ordertype='" + this.ordertype + '\'' + ", shopname='" + this.shopname + '\'' + ", serialnumber='" + this.serialnumber + '\'' + ", photo='" + this.photo + '\'' + ", update_by='" + this.update_by + '\'' + ", id='" + this.id + '\'' + ", message='" + this.message + '\'' + ", goodsname='" + this.goodsname + '\'' + ", shopid='" + this.shopid + '\'' + ", create_date=" + this.create_date + ", goodsid='" + this.goodsid + '\'' + ", address='" + this.address + '\'' + ", goodsnum=" + this.goodsnum + ", allprice=" + this.allprice + ", update_date=" + this.update_date + ", propid='" + this.propid + '\'' + ", orderid='" + this.orderid + '\'' + '}';
          }
        }
      }
    }
  }
}
