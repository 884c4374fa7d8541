/*
 * Builds dynamic proxies for service interfaces. Each call to a method not declared by Object is
 * turned into a GServiceMethod, which is parsed from the method's annotations and cached per
 * Method; its invoke receives the call arguments. With eager validation on, every declared method
 * of an interface is parsed when the proxy is created.
 */
package org.veltarel.net;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Description: 接口请求代理
 */

class RequestProxy {

  /**
   * False unless validateEagerly(true) is called, so by default each method is parsed at its first
   * call.
   */
  private boolean validateEagerly;
  private final Map<Method, GServiceMethod<?>> serviceMethodCache = new ConcurrentHashMap<>();

  /**
   * 创建请求代理对象
   *
   * @param service 传递的请求接口
   * @return 动态代理 默认类型为Dynamic Proxy
   */
  public <T> T createServiceProxy(Class<T> service) {
    // Eager parsing runs only for interfaces.
    if (validServiceInterface(service) && validateEagerly) {
      preDealService(service);
    }
    return (T) Proxy.newProxyInstance(service.getClassLoader(),
        new Class<?>[] { service },//这里 应该是一个数组 且只能是一个接口 不能是类 实际上这里可以存放多个接口
        new InvocationHandler() {
          @Override public Object invoke(Object proxy, Method method, Object[] args)
              throws Throwable {

            //如果调用的是Object中继承过来的几个方法 则使用反射调用执行方法
            //举个例子：getClass、wait()、equals、toString()、hashCode等方法
            if (method.getDeclaringClass() == Object.class) {
              // Methods declared by Object run against the handler object itself, not the proxy,
              // and skip annotation parsing.
              return method.invoke(this, args);
            } else {
              //默认情况进行ServiceMethod的调用
              return loadServiceMethod(method).invoke(args);
            }
          }
        });
  }

  private void preDealService(Class service) {
    //获取接口自身声明的所有方法
    Method[] methods = service.getDeclaredMethods();
    for (Method m : methods) {
      //预先处理注释
      loadServiceMethod(m);
    }
  }

  //加载servicemthod 如果缓存中没有 则进行创建并缓存之
  private GServiceMethod<?> loadServiceMethod(Method method) {
    // A cache hit skips parsing; on a miss the method is parsed and then stored. Concurrent first
    // calls may each parse before one put replaces the other.
    GServiceMethod<?> result = serviceMethodCache.get(method);
    if (result == null) {
      //解析注释
      result = GServiceMethod.parserAnnotation(method);

      //这里添加同步代码块
      synchronized (serviceMethodCache) {
        serviceMethodCache.put(method, result);
      }
    }

    return result;
  }

  private boolean validServiceInterface(Class service) {
    return service.isInterface();
  }

  public void validateEagerly(boolean eagerly) {
    this.validateEagerly = eagerly;
  }
}
