/*
 * Wraps a WebServiceClient in a dynamic proxy that exposes IRequest<String>. getProxy must be
 * called first, because it stores the target that invoke forwards to. With offlineMode on,
 * doRequest calls are answered from the offlineReq table, keyed by the full request XML, and a
 * network result is stored there when no row is found. All other calls, and every call when
 * offlineMode is off, go straight to the target.
 */
package cn.com.pelrara.publicinspectly.util.netaccess;

import cn.com.pelrara.publicinspectly.itf.IRequest;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.dbaccess.DBHelper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;

//每一个动态代理类都必须要实现InvocationHandler这个接口
public class WebServiceClientProxy implements InvocationHandler {  
    private WebServiceClient target;//需要代理的目标对象,代理类中的目标对象的操作都统一用这个对象代理  
    
    /**
     * columnNames[1] is the key used to read the cached response from each row map.
     */
    private static String[] columnNames = {"reqKey","reqRes"};
    private final String selectSql = "select reqRes from offlineReq where reqKey =?";
    private final String insertSql = "insert into  offlineReq(reqKey,reqRes) values (?,?)";
    
    /**
     * Starts false, so by default every call goes straight to the network client.
     */
    private boolean offlineMode = false;//是否使用离线缓存  

    public WebServiceClientProxy() {
    }

    //执行动态代理对象里的所有方法时都会经过这里  
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {

        Object result = null;
        if(offlineMode&&"doRequest".equals(method.getName())){
            //从offlineReq中取数
            String requestXml = WebServiceClient.getRequestXml((RequestParam)args[0]);  
            // The key is the generated XML, so two requests share a cached row only if their
            // parameters render to exactly the same string, in the same order.
            List resData = DBHelper.query(selectSql,new String[]{requestXml},DBHelper.MAPROWPROCESSOR);
            if(resData!=null&&resData.size()>0){
                result = (String) ((Map) resData.get(0)).get(columnNames[1]);
            } 
                
            if(result==null){
                //调用方法  
                result = method.invoke(target, args);  
                // A null result, which invoke returns on failure, is not stored, so the next call
                // tries the network again.
                if(result != null)
                {
                    Logger.debug("[WebServiceClientProxy]","--------保存离线数据---------------");
                    DBHelper.update(insertSql, new String[]{requestXml,result.toString()});
                }
            }else{
                Logger.debug("[WebServiceClientProxy]","--------------使用离线数据----------------");
            }
           
        }else{
            //调用方法  
            result = method.invoke(target, args);  
        }
    
          
        return result;  
    }
    

    /** 
     * 根据传入的WebServiceClient对象获取代理对象 
     */  
    public IRequest<String> getProxy(WebServiceClient target) {  
       this.target = target;  
       // The proxy implements only IRequest. Its methods, along with toString, equals and
       // hashCode, all pass through invoke.
       return (IRequest<String>) Proxy.newProxyInstance(target.getClass().getClassLoader(),  
              new Class[] {IRequest.class}, this);  
    } 
    
}
