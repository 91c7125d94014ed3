/*
 * Consumer thread that drains NetFlowUtil's queue while NetFlowUtil.isRunning() is true, saving
 * each record's method and flow count. When the queue is empty it sleeps on the shared queue lock.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.netflow.NetFlowBO;
import cn.com.pelrara.publicinspectly.util.netflow.NetFlowUtil;

public final class NetFlowSaveThread extends Thread
{
    public NetFlowSaveThread(String s)
    {
        super(s);
    }

    @Override
    public final void run()
    {
    	
    	while(NetFlowUtil.isRunning()){
    		
    		 // Wait until new records are queued
    		 if(NetFlowUtil.getQueue().size()==0){
    			 synchronized(NetFlowUtil.getQueueLock()){
    				 try{
    					 // wait() has no timeout, so producers must notify this lock after
    					 // queueing, and stopping also needs a notify once isRunning() turns
    					 // false.
    					 NetFlowUtil.getQueueLock().wait();
    				 }catch(InterruptedException e){ 
    					 e.printStackTrace();
    				 }
    			 }
    			 // Re-checks isRunning() and the queue size after every wakeup, including one
    			 // caused by an interrupt.
    			 continue;
    		 }
    		 
    		 while(NetFlowUtil.getQueue().size()>0){
    			 NetFlowBO netFlowBO = (NetFlowBO)NetFlowUtil.getQueue().poll();
    			 // poll() returns null on an empty queue, so null records are skipped.
    			 if(netFlowBO!=null)
    				 NetFlowUtil.saveNetFlow(netFlowBO.getMethod(), netFlowBO.getNetFlowCount());
    		 }    		 
    	}

    	Logger.info("[NetFlowUtil]", "NetflowSaveThread end");
    }
}
