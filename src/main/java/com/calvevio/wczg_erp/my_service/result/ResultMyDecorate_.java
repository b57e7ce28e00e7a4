/*
 * Wraps ResultMyDecorate with an Android Context; getInstance_ returns a new object on each call,
 * and rebind replaces the context before rerunning the empty init_.
 */
package com.calvevio.wczg_erp.my_service.result;

import android.content.Context;

public final class ResultMyDecorate_
  extends ResultMyDecorate
{
  private Context context_;
  
  private ResultMyDecorate_(Context context)
  {
    this.context_ = context;
    init_();
  }
  
  public static ResultMyDecorate_ getInstance_(Context context)
  {
    return new ResultMyDecorate_(context);
  }
  
  private void init_() {}
  
  public void rebind(Context context)
  {
    this.context_ = context;
    init_();
  }
}
