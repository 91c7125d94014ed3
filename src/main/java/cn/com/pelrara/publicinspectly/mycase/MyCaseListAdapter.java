/*
 * Binds a list of the user's reports to list rows. getView inflates a row only when no recycled
 * view is offered and caches its child views in a CaseViewHolder kept in the view's tag. It then
 * calls updateCaseListItemData, which sets each part of the row from the report's failed and
 * sending flags, type ID and state ID, and attaches new click handlers for the thumbnail,
 * follow-up, send and delete buttons. The list is held by reference and replaced through setmData,
 * and a null list counts as empty. createShareBoFromReportBo separately turns one report into
 * share data.
 */
package cn.com.pelrara.publicinspectly.mycase;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.CaseViewHolder;
import cn.com.pelrara.publicinspectly.MediaDownloadFailListener;
import cn.com.pelrara.publicinspectly.MediaOpenListener;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.data.PublicReportBO;
import cn.com.pelrara.publicinspectly.home.CaseDetailActivity;
import cn.com.pelrara.publicinspectly.multimedia.MediaDownloadTask;
import cn.com.pelrara.publicinspectly.multimedia.MultimediaBO;
import cn.com.pelrara.publicinspectly.report.ReportSatisfyActivity;
import cn.com.pelrara.publicinspectly.share.ShareBO;
import cn.com.pelrara.publicinspectly.util.FileUtil;
import cn.com.pelrara.publicinspectly.util.cache.ImageLoader;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("UseSparseArrays")
public class MyCaseListAdapter extends BaseAdapter
{
    public Context context;
    private List<PublicReportBO> mData;
    
    /**
     * Maps type ID to header drawable: 1, 2 and 3 map to the complain, repair and inspect headers,
     * and no other ID has an entry.
     */
    private HashMap<Integer, Integer> typeIconMap = new HashMap<Integer, Integer>();
    /**
     * Maps state ID to a number drawable; the constructor adds entries only for states 1 to 3.
     */
    private HashMap<Integer, Integer> stateIconMap = new HashMap<Integer, Integer>();
    
    /**
     * Returns the adapter's own list reference, which is null until setmData is called.
     */
    public static List<PublicReportBO> getDataList(MyCaseListAdapter adapter)
    {
        return adapter.mData;
    }
    
    public MyCaseListAdapter(Context context)
    {
        this.context = context;
        mData = null;
        
        typeIconMap.put(1, R.drawable.reportbig_complain_head);
        typeIconMap.put(2, R.drawable.reportbig_repair_head);
        typeIconMap.put(3, R.drawable.reportbig_inspect_head);
        
        stateIconMap.put(1, R.drawable.num1);
        stateIconMap.put(2, R.drawable.num3);
        stateIconMap.put(3, R.drawable.num2);
    }
    
    public List<PublicReportBO> getmData()
    {
        return mData;
    }
    
    /**
     * Only swaps the reference; rows already on screen change only after notifyDataSetChanged is
     * called on the adapter.
     */
    public void setmData(List<PublicReportBO> mData)
    {
        this.mData = mData;
    }
    
    public int getCount()
    {
        return mData == null ? 0 : mData.size();
    }
    
    public PublicReportBO getItem(int position)
    {
        // Positions at or past the count return null instead of throwing; for example, with 3
        // reports position 3 gives null.
        return position < getCount() ? mData.get(position) : null;
    }
    
    public long getItemId(int position)
    {
        return position;
    }
    
    /**
     * Builds share data from a report. The local file and the http path of each photo go into two
     * lists in the same order, so index i in both lists refers to the same photo. The text is the
     * share tag, prefixed with the current city name when one is set, wrapped in 【】 and followed
     * by the report content; for example, city C, tag T and content X give 【CT】X.
     */
    public ShareBO createShareBoFromReportBo(PublicReportBO reportBO)
    {
        List<String> picList = new ArrayList<String>();
        List<String> picHttpList = new ArrayList<String>();
        List<MultimediaBO> mediaList = reportBO.getPhotoList();
        for (MultimediaBO mediaBO : mediaList)
        {
            picList.add(mediaBO.getFile());
            picHttpList.add(mediaBO.getHttpPath());
        }
        
        // 分享内容
        String shareTag = context.getResources().getString(R.string.shareTag);
        if (SysConfig.getNowcityName() != null)
        {
            shareTag = SysConfig.getNowcityName() + shareTag;
        }
        String shareContent = "【" + shareTag + "】" + reportBO.getContent();
        
        // 分享Url
        String shareUrl = "";
        
        ShareBO shareBo = new ShareBO(picList, picHttpList, shareContent, "", shareUrl);
        return shareBo;
    }
    
    /**
     * Sets every visible part of one row, and because later blocks overwrite earlier ones, their
     * order matters. For a failed type 1 report that is not sending, the first block shows send
     * and delete and hides the follow-up button, the type block only sets the button's label, and
     * the upload block shows send and delete again and hides the time. For a sending report, the
     * upload block hides send, delete and time whatever the earlier blocks set.
     */
    public void updateCaseListItemData(final Context context, CaseViewHolder holder, final PublicReportBO bo)
    {
        if (bo.isFailed())
        {
            holder.sendButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.retryButton.setVisibility(View.GONE);
            holder.mediaLayout.setVisibility(View.GONE);
            holder.stateLayout.setVisibility(View.VISIBLE);
            holder.progressLayout.setVisibility(View.GONE);
        }
        else
        {
            holder.sendButton.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.GONE);
            // A non-failed type 1 report shows the follow-up button and the state layout; every
            // other type shows the media layout with the check opinion in countView.
            if (bo.getTypeID() == 1)
            {
                holder.retryButton.setVisibility(View.VISIBLE);
                holder.mediaLayout.setVisibility(View.GONE);
                holder.stateLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.retryButton.setVisibility(View.GONE);
                holder.mediaLayout.setVisibility(View.VISIBLE);
                holder.countView.setText(bo.getCheckOpinion());
                holder.stateLayout.setVisibility(View.GONE);
            }
            
            // Type 3 rows hide the progress layout; every other non-failed type shows it.
            if (bo.getTypeID() == 3)
            {
                holder.progressLayout.setVisibility(View.GONE);
            }
            else
            {
                holder.progressLayout.setVisibility(View.VISIBLE);
            }
        }
        
        // 事件缩率图
        holder.rightIconView.setOnClickListener(new OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                // The handler captures this row's report and is replaced on every bind, so a
                // recycled view opens the photo of the row it now shows; with no photos the click
                // does nothing.
                if (bo.getPhotoList().size() > 0)
                {
                    String filePath = bo.getPhotoList().get(0).getFile();
                    String httpPath = bo.getPhotoList().get(0).getHttpPath();
                    // 本地文件存在则直接打开，否则先下载
                    File mediaFile = new File(filePath);
                    // Only the first photo is opened. If its local file is missing, the task
                    // downloads the http path to that same file path, and the success listener is
                    // given the same File to open.
                    if (mediaFile.exists())
                    {
                        FileUtil.openMedia(MyCaseListAdapter.this.context, mediaFile);
                    }
                    else
                    {
                        MediaDownloadTask downloadTask = new MediaDownloadTask(MyCaseListAdapter.this.context);
                        downloadTask.setOnDownloadSuccessListener(new MediaOpenListener(MyCaseListAdapter.this, mediaFile));
                        downloadTask.setOnDownloadFailListener(new MediaDownloadFailListener(MyCaseListAdapter.this));
                        downloadTask.execute(httpPath, filePath);
                    }
                }
            }
        });
        // Failed reports pass the photo's own file path to the loader; the others pass that path
        // with ".thumb" appended, so a.jpg becomes a.jpg.thumb. Rows with no photo get a fixed
        // placeholder image.
        ArrayList<MultimediaBO> mulArr = bo.getPhotoList();
        if (mulArr.size() > 0)
        {
            if (bo.isFailed())
            {
                holder.rightIconView.getWidth();
                ImageLoader.getInstance().load(holder.rightIconView, 0, mulArr.get(0).getHttpThumbPath(),
                        mulArr.get(0).getFile());
                holder.rightIconView.setScaleType(ScaleType.CENTER_CROP);
            }
            else
            {
                holder.rightIconView.getWidth();
                ImageLoader.getInstance().load(holder.rightIconView, 0, mulArr.get(0).getHttpThumbPath(),
                        mulArr.get(0).getFile() + ".thumb");
                holder.rightIconView.setScaleType(ScaleType.CENTER_CROP);
            }
            
        }
        else
        {
            holder.rightIconView.setImageResource(R.drawable.inspectlyreport_timmer);
        }
        
        // 左侧图标
        if (bo.getTypeID() == 1)
        {
            holder.leftIconView.setVisibility(View.VISIBLE);
            holder.leftIconView.setImageResource(R.drawable.reportproc_complain);
            if (bo.getSatisfyID() > 0)
            {
                holder.retryButton.setText("已回访");
            }
            else
            {
                holder.retryButton.setText("回访");
            }
        }
        else if (bo.getTypeID() == 2)
        {
            holder.leftIconView.setVisibility(View.VISIBLE);
            holder.leftIconView.setImageResource(R.drawable.reportproc_repair);
            holder.retryButton.setVisibility(View.GONE);
        }
        else if (bo.getTypeID() == 3)
        {
            holder.leftIconView.setVisibility(View.GONE);
            holder.retryButton.setVisibility(View.GONE);
        }
        
        holder.reportTimeView.setText(bo.getReportTime());
        // Replaces every # with a space; for example, A#B#C becomes A B C.
        String addr = bo.getContent().replace("#", " ");
        holder.reportAddressView.setText(addr);
        holder.reportAddressView.setClickable(false);
        
        // Opens the follow-up screen with the whole report as the reportBO extra, which putExtra
        // accepts only for a Parcelable or Serializable value.
        holder.retryButton.setOnClickListener(new OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                // 跳转到回访的页面
                Intent replyIntent = new Intent(context, ReportSatisfyActivity.class);
                replyIntent.putExtra("reportBO", bo);
                context.startActivity(replyIntent);
            }
        });
        
        holder.stateView.setText(CaseDAO.getStateName(bo.getStateID()));
        // Only state 9 shows the action layout, with the check opinion shown as the reason.
        if (bo.getStateID() == 9)
        {
            holder.actionLayout.setVisibility(View.VISIBLE);
            holder.reasonView.setText(bo.getCheckOpinion());
        }
        else
        {
            holder.actionLayout.setVisibility(View.GONE);
        }
        
        // 上传状态按钮
        if (bo.isSending())
        {
            // Sending takes precedence over failed. While a report is sending, neither action
            // button nor the time is shown. Otherwise, failed reports show both buttons and hide
            // the time, and the rest show only the time.
            holder.deleteButton.setVisibility(View.GONE);
            holder.sendButton.setVisibility(View.GONE);
            holder.reportTimeView.setVisibility(View.GONE);
        }
        else
        {
            if (!bo.isFailed())
            {
                holder.deleteButton.setVisibility(View.GONE);
                holder.sendButton.setVisibility(View.GONE);
                holder.reportTimeView.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.deleteButton.setVisibility(View.VISIBLE);
                holder.sendButton.setVisibility(View.VISIBLE);
                holder.reportTimeView.setVisibility(View.GONE);
            }
        }
        
        // 上报事件_上传or删除操作
        holder.sendButton.setOnClickListener(new SendButtonClickListener(this, context, bo, holder));
        // New send and delete listeners are made on each bind so that each holds the current
        // report and holder; they are attached even while the buttons are hidden.
        holder.deleteButton.setOnClickListener(new DeleteButtonClickListener(this, context, bo));
        
        Bitmap typeBm = null;
        try {
            // A type or state ID with no entry in its map makes get return null, and unboxing that
            // into an int throws NullPointerException, so the catch decodes the complain header
            // instead; for example, type 4 or state 9 takes this path.
            int typeId = typeIconMap.get(bo.getTypeID());
            typeBm = BitmapFactory.decodeResource(context.getResources(), typeId);
        } catch (Exception e) {
            typeBm = BitmapFactory.decodeResource(context.getResources(), R.drawable.reportbig_complain_head);
        }
        
        Bitmap stateBm = null;
        try {
            int stateId = stateIconMap.get(bo.getStateID());
            stateBm = BitmapFactory.decodeResource(context.getResources(), stateId);
        } catch (Exception e) {
            stateBm = BitmapFactory.decodeResource(context.getResources(), R.drawable.reportbig_complain_head);
        }
    }
    
    /**
     * Later calls with a recycled view read the holder back from the view's tag, so the
     * findViewById lookups run once per inflated row.
     */
    public View getView(int position, View convertView, ViewGroup parent)
    {
        CaseViewHolder holder;
        if (convertView == null)
        {
            holder = new CaseViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.casemgr_item, null);
            holder.reportTimeView = (TextView)convertView.findViewById(R.id.reportTimeView);
            holder.reportAddressView = (TextView)convertView.findViewById(R.id.reportAddressView);
            holder.stateView = (TextView)convertView.findViewById(R.id.stateView);
            holder.stateLayout = (LinearLayout)convertView.findViewById(R.id.stateLayout);
            holder.actionLayout = (LinearLayout)convertView.findViewById(R.id.actionLayout);
            holder.reasonView = (TextView)convertView.findViewById(R.id.reasonView);
            holder.sendButton = (Button)convertView.findViewById(R.id.sendButton);
            holder.deleteButton = (Button)convertView.findViewById(R.id.deleteButton);
            holder.progressLayout = (LinearLayout)convertView.findViewById(R.id.progressLayout);
            holder.rightIconView = (ImageView)convertView.findViewById(R.id.rightIconView);
            holder.leftIconView = (ImageView)convertView.findViewById(R.id.leftIconView);
            holder.cancelButton = (Button)convertView.findViewById(R.id.cancelButton);
            holder.retryButton = (Button)convertView.findViewById(R.id.retryButton);
            holder.mediaLayout = (LinearLayout)convertView.findViewById(R.id.mediaLayout);
            holder.countView = (TextView)convertView.findViewById(R.id.countView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (CaseViewHolder)convertView.getTag();
        }
        final PublicReportBO bo = getItem(position);
        updateCaseListItemData(context, holder, bo);
        
        // 未失败的类型1、3事件，点击跳转详情页
        if (!bo.isFailed() && (bo.getTypeID() == 3 || bo.getTypeID() == 1))
        {
            // Only non-failed type 1 and type 3 rows open the detail screen. Other rows get a null
            // listener, so a recycled view drops the handler of the row it showed before.
            convertView.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent intent = new Intent();
                    intent.setClass(context, CaseDetailActivity.class);
                    intent.putExtra("reportBO", bo);
                    context.startActivity(intent);
                }
            });
        }
        else
        {
            convertView.setOnClickListener(null);
        }
        return convertView;
    }
}
