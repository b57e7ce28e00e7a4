/*
 * Wraps PostData with an Android Context: getInstance_ builds a new instance on every call, and
 * rebind swaps the held context and reruns init_.
 */
package com.calvevio.wczg_erp.my_service.result;

import android.content.Context;

public final class PostData_
  extends PostData
{
  private Context context_;
  
  private PostData_(Context context)
  {
    this.context_ = context;
    init_();
  }
  
  public static PostData_ getInstance_(Context context)
  {
    return new PostData_(context);
  }
  
  private void init_() {}
  
  public void rebind(Context context)
  {
    this.context_ = context;
    init_();
  }
}
