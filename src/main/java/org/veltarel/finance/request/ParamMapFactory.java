/*
 * Builds a RequestParams map for an annotated request method in stages called from DataFactory.
 * parserHttpPathAndParameter records the rtp value and the HTTP method, and parseBaseURLCall sets
 * the URL. Each Param annotation then adds its key with an empty placeholder. parserArgs fills
 * those keys from the call's arguments and hands a copy, without the keys whose argument was
 * empty, to the one ParamsCallRequest this factory owns. The params map and callRequest are kept
 * between calls, so each parserArgs call starts from the values left by the last one.
 */
package org.veltarel.finance.request;

import android.text.TextUtils;

import com.android.volley.request.RequestParams;
import com.welnolin.finance.mvp.BaseRespModel;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.ellalix.log.LogUtils;
import org.veltarel.net.annotation.Param;

/**
 * @描述 参数Map 构建工厂 请求发起参数
 */
public class ParamMapFactory<T extends BaseRespModel> extends DataFactory<T>{

    private RequestParams params = new RequestParams();

    private ParamsCallRequest<T> callRequest = new ParamsCallRequest<>();

    private List<String> nullKeyList = new ArrayList<>();

    ParamMapFactory(){
    }

    @Override
    public void parserHttpPathAndParameter(String methodName, String value, Method method) {
        super.parserHttpPathAndParameter(methodName, value, method);
        // rtp is stored as an ordinary key next to the parameters, which is why parserArgs skips
        // it.
        params.put("rtp",value);
        // GET maps to method 0 and POST to method 1. Any other name leaves the method unchanged.
        switch (methodName){
            case "GET":{
                params.setMethod(0);
            }
            break;
            case "POST":{
                params.setMethod(1);
            }
            break;
        }

    }

    @Override
     void parseBaseURLCall(String value) {
        params.setUrl(value);
    }

    @Override
     void parserParameterAnnotation(Annotation annotation) {
        if(annotation instanceof Param){
            Param param = (Param) annotation;
            LogUtils.verbose("ParamsCallRequest","==parserParameterAnnotation==key: "+ param.value());
            // The empty value only reserves the key so that parserArgs can match it to an
            // argument.
            params.put(param.value(),"");
        }

    }

    @Override
    ParamsCallRequest<T> parserArgs(Object[] params) {

        try{
            int index = 0;
            // Arguments are matched to keys by position: the n-th non-rtp key in the key set's
            // iteration order gets params[n]. The parameter named params hides the field, hence
            // this.params.
            Set<String> keySet = this.params.getParams().keySet();
            Iterator<String> it = keySet.iterator();
            while(it.hasNext()){
                String key = it.next();
                if(key.equals("rtp")){
                    continue;
                }
                Object param =  params[index];
                // Each argument is cast to String. A non-String argument, or fewer arguments than
                // keys, throws and ends in the catch block.
                String value = (String) param;
                // A null or empty argument is only noted here. Its key keeps any earlier value in
                // this.params and is removed from the copy below.
                if (TextUtils.isEmpty(value) || value.length() <= 0) {
                    LogUtils.verbose("ParamsCallRequest","===null=key: "+key);
                    nullKeyList.add(key);
                }else{
                    this.params.put(key,value);
                    LogUtils.verbose("ParamsCallRequest","====key: "+ key+"==value: "+value);
                }
                ++index;
            }
            // Removing keys from the clone, not from this.params, keeps them for the next call
            // while leaving them out of the outgoing map. For example, keys a and b with arguments
            // "x" and "" send only a=x.
            RequestParams clone = (RequestParams) this.params.clone();
            for(String s : nullKeyList){
                clone.remove(s);
            }
            nullKeyList.clear();
            callRequest.setRequestMap(clone);
        }catch (Exception e){
            e.printStackTrace();
            nullKeyList.clear();
        }
        return callRequest;
    }

}
