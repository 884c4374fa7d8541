/*
 * Turns a service method's annotations into a request template, then fills that template with call
 * arguments on each invocation. parserHttpPathAndParameter reads several things: the declaring
 * interface's class annotations for base URL, crypto and serializer; the generic return type; the
 * HTTP verb; and the @Param keys. parserArgs relies on the keys and settings stored there, so it
 * must run afterwards. For each call it writes argument values into the params map, clones the
 * config, and hands the clone to a CallRequest together with the crypto, serializer and response
 * type. The params map is one instance shared by this factory and its GRequestConfig, so a write
 * through either is seen by both.
 */
package org.veltarel.net;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.ellalix.log.LogUtils;
import org.veltarel.net.annotation.BaseURL;
import org.veltarel.net.annotation.CRYPTO;
import org.veltarel.net.annotation.Param;
import org.veltarel.net.annotation.SERIALIZE;
import org.veltarel.net.crypto.DefaultCrypto;
import org.veltarel.net.protocol.CryptoProtocol;
import org.veltarel.net.protocol.ResponseSerializeProtocol;

/**
 * Description: 数据工厂
 */

class GDataFactory {

  protected Map<String, Object> params;
  private Type mResponseType;
  private CryptoProtocol mCrypto;
  private ResponseSerializeProtocol mSerializeProtocol;
  private GRequestConfig mRequestConfig;
  /**
   * Keys whose argument was null in the current parserArgs call; filled and emptied within that
   * one call.
   */
  private List<String> nullKeyList;//存放null值得key

  public GDataFactory() {
    nullKeyList = new ArrayList<>();
    params = new LinkedHashMap<>();
    mRequestConfig = new GRequestConfig();
    // setParams stores this same map instance, so keys added later through
    // mRequestConfig.getParams() also land in params.
    mRequestConfig.setParams(params);
  }

  /**
   * 解析请求method和url地址
   *
   * @param annotationName 获取注解名称
   * @param url            请求url拼接地址，如果url没有则取baseurl地址
   * @param method         Method
   */
  public void parserHttpPathAndParameter(String annotationName, String url, Method method) {
    // Order matters: rtp and base URL first, then response type, method, and finally the param
    // keys. A reflection failure here, like handlerResponseType's check, throws an
    // IllegalStateException that reaches the caller.
    try {
      // The path given with the verb annotation is kept as rtp, not url;
      // GHttpCallRequest.handlerUrl later joins it to the base URL set next.
      mRequestConfig.setRtp(url);
      handlerRequestBaseUrl(method);
      handlerResponseType(method);
      handlerRequestMethod(annotationName);
      handlerRequestParams(method);
    } catch (InstantiationException e) {
      throw new IllegalStateException("Unable to create crypto or serializer", e);
    } catch (IllegalAccessException e) {
      throw new IllegalStateException("Unable to create crypto or serializer", e);
    } catch (ClassNotFoundException e) {
      throw new IllegalStateException("Unable to create crypto or serializer", e);
    }
  }

  /**
   * 处理返回实体对象类型
   *
   * @param method Method
   */
  private void handlerResponseType(Method method) throws IllegalStateException {
    // For a method returning Call<User>, the first type argument User becomes the target type for
    // deserialization; a raw, non-parameterized return type is rejected here.
    Type returnType = method.getGenericReturnType();
    if (!(returnType instanceof ParameterizedType)) {
      throw new IllegalStateException("Response must be parameterized as Response<Foo>");
    }
    mResponseType = ((ParameterizedType) returnType).getActualTypeArguments()[0];
  }

  /**
   * 处理BaseUrl请求地址
   *
   * @param method Method
   */
  private void handlerRequestBaseUrl(Method method) throws InstantiationException, IllegalAccessException,
          ClassNotFoundException {
    Class aClass = method.getDeclaringClass();
    Annotation[] classAnnotations = aClass.getAnnotations();
    // Only the declaring interface's class-level annotations are read, so every method of one
    // interface shares its base URL, crypto and serializer. Without BaseURL the url keeps its
    // previous value.
    for (Annotation annotation : classAnnotations) {
      if (annotation instanceof BaseURL) {
        BaseURL baseURL = (BaseURL) annotation;
        mRequestConfig.setUrl(baseURL.value());
      } else if (annotation instanceof CRYPTO) {
        CRYPTO crypto = (CRYPTO) annotation;
        mCrypto = CryptoFactory.createCrypto(crypto.value());
      } else if (annotation instanceof SERIALIZE) {
        SERIALIZE serialize = (SERIALIZE) annotation;
        mSerializeProtocol = SerializeFactory.createSerialize(serialize.value());
      }
    }
    // Defaults apply only when no annotation supplied a value: DefaultCrypto for crypto and
    // GsonSerializeImpl for serialization.
    if (mCrypto == null) {
      mCrypto = CryptoFactory.createCrypto(DefaultCrypto.class);
    }
    if (mSerializeProtocol == null) {
      mSerializeProtocol = SerializeFactory.createSerialize(GsonSerializeImpl.class);
    }
  }

  /**
   * 解析接口定义的请求方式
   *
   * @param annotationName 请求方式名称
   */
  private void handlerRequestMethod(String annotationName) {
    // Any other name leaves the method as it was, which is 0 (the GET value) on a fresh config
    // because int fields start at zero.
    switch (annotationName) {
      case "GET":
        mRequestConfig.setMethod(0);
        break;
      case "POST":
        mRequestConfig.setMethod(1);
        break;
    }
  }

  /**
   * 反射解析params
   *
   * @param method Method
   */
  private void handlerRequestParams(Method method) {
    Annotation[][] parameterAnnotationsArray = method.getParameterAnnotations();
    for (Annotation[] parameterAnnotations : parameterAnnotationsArray) {
      for (Annotation parameter : parameterAnnotations) {
        if (parameter instanceof Param) {
          Param p = (Param) parameter;
          LogUtils.verbose("ParamsCallRequest", "==handlerRequestParams==key: " + p.value());
          // Keys are stored in parameter order with an empty-string placeholder, and LinkedHashMap
          // keeps that order for parserArgs. A repeated name keeps a single entry at its first
          // position.
          mRequestConfig.getParams().put(p.value(), "");
        }
      }
    }
  }

  /**
   * 解析真实参数args，并赋值给定义好的Key
   * 同时对mRequestConfig深copy
   *
   * @param args        参数
   * @param callRequest CallRequest
   */
  CallRequest parserArgs(Object[] args, CallRequest callRequest) {
    GRequestConfig clone = null;
    try {
      int index = 0;
      // The i-th key is paired with args[index]; a key named rtp is skipped without using up an
      // argument.
      Iterator<String> iterator = mRequestConfig.getParams().keySet().iterator();
      while (iterator.hasNext()) {
        String key = iterator.next();
        if (key.equals("rtp")) {
          continue;
        }
        // Example: keys page and name with args 2 and null give page=2 in the shared map and
        // record name as null. The name key keeps its old value in the shared map but is removed
        // from the clone below.
        if (args[index] != null) {
          mRequestConfig.getParams().put(key, args[index]);
          LogUtils.verbose("ParamsCallRequest", "====key: " + key + "==value: " + args[index]);
        } else {
          LogUtils.verbose("ParamsCallRequest", "===null=key: " + key);
          nullKeyList.add(key);
        }
        index++;
      }
      // The clone gets its own params map, headers and body, so the next parserArgs writing into
      // mRequestConfig does not change a request that has already been built.
      clone = (GRequestConfig) mRequestConfig.clone();
      for (String key : nullKeyList) {
        clone.getParams().remove(key);
      }
      // Emptied so that null keys from this call do not carry over into the next one.
      nullKeyList.clear();
    } catch (CloneNotSupportedException e) {
      e.printStackTrace();
    }

    callRequest.setCrypto(mCrypto);
    callRequest.setSerializeProtocol(mSerializeProtocol);
    callRequest.setResponseType(mResponseType);
    callRequest.setRequestConfig(clone);

    return callRequest;
  }
}
