package org.veltarel.net;

import java.util.Map;

import org.veltarel.net.protocol.IGHttpRequest;

/**
 * Description: HttpVolley请求抽象类
 */

public abstract class GClientRequest<T> implements IGHttpRequest<T> {

  protected String tag; //请求标识
  /**
   * Kept as 20 * 1000; subclasses read it when sending.
   */
  protected int timeOut = 20 * 1000;//超时时间
  protected OnRequestInterceptor interceptor; //url拦截器

  /**
   * Package-private, so only classes in org.veltarel.net can extend this directly.
   */
  GClientRequest() {
  }

  public String getTag() {
    return tag;
  }

  public void setTag(String tag) {
    this.tag = tag;
  }


  public void setTimeOut(int timeOut) {
    this.timeOut = timeOut;
  }

  //设置URL拦截器
  public void setInterceptor(OnRequestInterceptor interceptor) {
    this.interceptor = interceptor;
  }

  /**
   * ParseResponseCentre reads these headers before decoding each response body.
   */
  public abstract Map<String, String> getResponseHeader();
}
