/*
 * Asks for confirmation before resubmitting one report row. Each click builds a new two-button
 * dialog. The confirm button gets a ReportSendConfirmListener that holds this listener, the
 * report, the row's view holder and the context. The cancel button gets a DialogDismissListener.
 */
package cn.com.pelrara.publicinspectly.mycase;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import cn.com.pelrara.publicinspectly.CaseViewHolder;
import cn.com.pelrara.publicinspectly.DialogDismissListener;
import cn.com.pelrara.publicinspectly.ReportSendConfirmListener;
import cn.com.pelrara.publicinspectly.data.PublicReportBO;

public class SendButtonClickListener implements OnClickListener {
    
     final MyCaseListAdapter adapter;
     private final Context context;
     private final PublicReportBO bo;
     /**
      * The row's view holder is passed on so the confirm action can reach that row's views; the
      * adapter builds a new listener with the current holder on every bind.
      */
     private final CaseViewHolder holder;
    
     SendButtonClickListener( MyCaseListAdapter adapter,  Context context,  PublicReportBO bo,  CaseViewHolder holder)
    {
         this.adapter = adapter;
         this.context = context;
         this.bo = bo;
         this.holder = holder;
    }
    
    @Override
    public void onClick(View view)
    {
        AlertDialog confirmDlg = new AlertDialog.Builder(context)
                .setMessage("是否确认提交？")
                .setPositiveButton(
                        "确定",
                        new ReportSendConfirmListener(this, bo, holder, context))
                .setNegativeButton("取消", new DialogDismissListener(this)).create();
        confirmDlg.show();
        
    }
}
