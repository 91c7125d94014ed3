/*
 * Asks for confirmation before deleting one report row. Each click builds a new two-button dialog.
 * The confirm button gets a DeleteConfirmListener that holds this listener, the report and the
 * context. The cancel button gets a DeleteDialogDismissListener that holds this listener.
 */
package cn.com.pelrara.publicinspectly.mycase;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import cn.com.pelrara.publicinspectly.DeleteConfirmListener;
import cn.com.pelrara.publicinspectly.DeleteDialogDismissListener;
import cn.com.pelrara.publicinspectly.data.PublicReportBO;

public class DeleteButtonClickListener implements OnClickListener {
    
     /**
      * Kept package-visible and final so that objects holding this listener can reach the adapter
      * that bound the row.
      */
     final MyCaseListAdapter adapter;
     private final Context context;
     private final PublicReportBO bo;
    
     DeleteButtonClickListener( MyCaseListAdapter adapter,  Context context,  PublicReportBO bo)
    {
         this.adapter = adapter ;
         this.context = context;
         this.bo = bo;
    }
    
    /**
     * A static accessor for the adapter field, for callers that were handed only this listener,
     * such as the dialog listeners built in onClick.
     */
    public static MyCaseListAdapter getAdapter( DeleteButtonClickListener listener){
    	return listener.adapter;
    }
    
    @Override
    public void onClick(View view)
    {
        AlertDialog confirmDlg = new AlertDialog.Builder(context)
                .setMessage("是否确认删除？")
                .setPositiveButton(
                        "确定",
                        new DeleteConfirmListener(this, bo, context))
                .setNegativeButton("取消", new DeleteDialogDismissListener(this)).create();
        confirmDlg.show();
        
    }
}
