/*
 * Contract for a chat row: its view, view lookup, binding one item, and the list and group-chat
 * context.
 */
package cn.com.pelrara.publicinspectly.im.chat.viewholder;

import android.view.View;

import java.util.List;

public interface IViewHolder<T> {
   public View getConvertView();
   
   public void findViews();
   
   public void fillData(T item); 
   
   public void setMsgList(List<T> msgs); 
   
   public void setGroupChat(boolean bGroupChat);
}
